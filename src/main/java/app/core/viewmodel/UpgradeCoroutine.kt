/*
 * Asks the home API for upgrade information for the "mobile-android" platform and the app's
 * channel, and returns null if the request throws.
 */
package app.core.viewmodel

import android.content.pm.PackageManager
import com.obleza.common.base.BaseApplication
import com.obleza.main.model.UpgradeResponse
import app.core.api.HomeApi
import app.net.RetrofitClient

class UpgradeCoroutine{
    // 实现suspend invoke方法
    suspend operator fun invoke(): UpgradeResponse? {

        return try {

            // 查询是否需要更新
            val api = RetrofitClient.createService(HomeApi::class.java)

            val appContext = BaseApplication.getAppContext()

            // The channel comes from the manifest meta-data key CHANNEL_VALUE. Without a context
            // or metadata, or on a lookup exception, it stays "unknown", while a bundle lacking
            // the key yields the text "null".
            var appChannelContext =  "unknown"
            if (appContext != null) {
                try{
                    /// 获取应用渠道
                    val packageManager = appContext.packageManager
                    if(packageManager != null){
                        val applicationInfo = packageManager!!.getApplicationInfo(
                            appContext.packageName,
                            PackageManager.GET_META_DATA
                        )

                        if(applicationInfo != null){
                            val bundle = applicationInfo.metaData
                            if(bundle != null){
                                appChannelContext = bundle.get("CHANNEL_VALUE").toString()
                            }
                        }

                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            // Exceptions from creating the service or from the call fall to the outer catch, which
            // returns null.
            val result = api.getUpgradeAsync("mobile-android", appChannelContext)


            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
