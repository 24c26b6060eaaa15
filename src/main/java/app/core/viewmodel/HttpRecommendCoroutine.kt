/*
 * Prepares and runs the home recommendation request for the view model and reports through one of
 * two callbacks. It stops early while a system HTTP proxy is configured. On the IO dispatcher it
 * compares the view model's pageIndex with a stored version record to decide the reset flag, then
 * passes that flag to loadHomeTab. A null result or any exception ends in onFailure(null).
 */
package app.core.viewmodel

import android.text.TextUtils
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.HomeTabAdapterModel
import com.obleza.db.entity.VersionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpRecommendCoroutine(
    private val viewModel: MainViewModel,
) {
    // 实现suspend invoke方法
    suspend operator fun invoke(
        onSuccess: (HomeTabAdapterModel?) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        try {


            // 检查设备是否使用代理


            val proxyHost = System.getProperty("http.proxyHost")
            // A non-numeric port throws here and ends in the outer catch with onFailure(null).
            val proxyPort = System.getProperty("http.proxyPort")?.toInt() ?: -1

            // The request is blocked only when both a host and a port are set, and the failure
            // message is a localized string resource.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                val errorMessage = BaseApplication
                    .getAppContext().resources.getString(R.string.error_not_user_proxy)
                onFailure(errorMessage)
                return
            }


            // 查询是否需要清空数据
            val reset = withContext(Dispatchers.IO) {
                val versionDao = RoomDatabaseUtils.companion.getInstance().versionDao
                // 1000400002 为版本记录的类型
                var entity: VersionEntity? = versionDao.getByType(1000400002)
                if (entity == null) {
                    entity = VersionEntity()
                    entity.version = "0"
                    entity.type = 1000400002
                }

                val version = entity.version

                // A missing record counts as version "0" and an unparsable one as 0. So pageIndex
                // 5 against a stored "3" saves "5" and resets, while pageIndex 3 keeps the record
                // and does not reset.
                var iv_version = version?.toIntOrNull() ?: 0


                val insert = if (viewModel.pageIndex > iv_version) {
                    entity.version = viewModel.pageIndex.toString()
                    versionDao.insert(entity!!)
                    true
                } else {
                    false
                }
                insert
            }


            // 调用API或处理业务逻辑
            val tabAdapterModel = viewModel.loadHomeTab(1, viewModel.pageIndex.toLong(), reset)

            // 根据结果调用回调
            if(tabAdapterModel == null){
                onFailure(null)
            }else{
                onSuccess(tabAdapterModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onFailure(null)
        }
    }
}
