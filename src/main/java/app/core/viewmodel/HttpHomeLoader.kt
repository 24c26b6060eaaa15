package app.core.viewmodel

import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.text.TextUtils
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.cntvall.mvideo.R
import com.google.gson.Gson
import com.obleza.common.base.BaseApplication
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.ApiInfoRequest
import com.obleza.db.entity.HomeModel
import com.obleza.db.entity.LimitModel
import com.obleza.db.entity.LimitModelV2
import com.obleza.db.entity.VersionEntity
import com.obleza.main.model.MainModel
import com.obleza.main.model.UpdategradeBean
import app.core.api.HomeApi
import app.core.api.LimitApi
import app.db.converter.ApiInfoRequestListType
import app.db.converter.LimitModelType
import app.net.RetrofitClient
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HttpHomeLoader(
    private val viewModel: MainViewModel,
    private val onError: (String?) -> Unit,
    private val onResult: (Boolean, UpdategradeBean?, HomeModel?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Refuse to run behind a proxy or VPN
            val host = System.getProperty("http.proxyHost")
            val port = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
            if (!TextUtils.isEmpty(host) && port != -1) {
                onError("为了网络安全，请关闭代理或VPN再使用！")
                return
            }
            var dbLimit = withContext(Dispatchers.IO) { ReadLimitFromDb().invoke() }
            val netLimit = withContext(Dispatchers.IO) { FetchNetLimit(dbLimit).invoke() }
            val mainModel = MainModel()
            if (netLimit == null && dbLimit == null) {
                onError(
                    BaseApplication.getAppContext().resources.getString(R.string.error_net)
                )
                return
            }
            if (netLimit != null && netLimit.cc == 1) {
                dbLimit = null
                AppUtils.initDatabase()
            }
            dbLimit = if (dbLimit == null) {
                netLimit
            } else {
                if (netLimit != null && netLimit.av != null && netLimit.av.isNotEmpty()) {
                    dbLimit.av = netLimit.av
                }
                if (netLimit?.limit != null) {
                    dbLimit.limit = netLimit.limit
                }
                if (netLimit == null || netLimit.mv != -1) {
                    dbLimit.mv = netLimit?.mv ?: 0
                }
                dbLimit.ip = netLimit?.ip ?: false
                dbLimit
            }
            val apiList = dbLimit?.av
            if (apiList == null || apiList.isEmpty()) {
                onError(netLimit?.msg)
                return
            }
            if (dbLimit?.limit == null) {
                onError(netLimit?.msg)
                return
            }
            scope.launch(Dispatchers.IO) { SaveLimitToDb(dbLimit).invoke() }

            val versionList =
                apiList!!.filter { it.apiType.toInt() == 1000400000 }
            val upgradeRequest = versionList.firstOrNull()

            val versionLocal: Int = try {
                val context = BaseApplication.getAppContext()
                val manager = context.packageManager
                val info = manager.getPackageInfo(context.packageName, 0)
                if (Build.VERSION.SDK_INT >= 28) {
                    info.longVersionCode.toInt()
                } else {
                    info.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }

            val versionServer = upgradeRequest?.version?.toIntOrNull() ?: 0

            if (versionServer > versionLocal) {
                mainModel.upgrade = viewModel.checkUpgrade()?.data
            }
            mainModel.isLimited = viewModel.checkLimit(dbLimit.ip, dbLimit.limit)

            if (mainModel.isLimited) {
                onResult(mainModel.isLimited, mainModel.upgrade, mainModel.homeModel)
                return
            }

            val pageInfoRequest =
                dbLimit.av?.firstOrNull { it.apiType == 1000400002 }
            viewModel.pageIndex = pageInfoRequest?.version?.toIntOrNull() ?: 1
            withContext(Dispatchers.IO) { LoadHomeData(dbLimit, mainModel).invoke() }
            onResult(mainModel.isLimited, mainModel.upgrade, mainModel.homeModel)
        } catch (e: Exception) {
            e.printStackTrace()
            onError(null)
        }
    }

    class FetchNetLimit(private val dbLimit: LimitModelV2?) {
        suspend operator fun invoke(): LimitModelV2? = try {
            val limit = dbLimit?.limit
            val versionRequest = if (limit != null && !dbLimit?.av.isNullOrEmpty()) dbLimit?.mv ?: 0
                else 0
            val levelRequest = if (limit != null && !dbLimit?.av.isNullOrEmpty()) dbLimit?.limit?.lv ?: 0
                else 0

            val api = RetrofitClient.createService(LimitApi::class.java)
            api.getLimit(versionRequest, levelRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    class ReadLimitFromDb {
        suspend operator fun invoke(): LimitModelV2? {
            val db = RoomDatabaseUtils.companion.getInstance()
            val query = RoomSQLiteQuery.acquire("SELECT * FROM limitTable", 0)
            db.assertNotSuspendingTransaction()
            val cursor: Cursor = DBUtil.query(db, query, false, null)
            try {
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id")
                val avIndex = CursorUtil.getColumnIndexOrThrow(cursor, "av")
                val limitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "limit")
                val mvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mv")
                val abcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abc")
                val ipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ip")
                return if (!cursor.moveToFirst()) {
                    null
                } else {
                    LimitModelV2().apply {
                        _id = cursor.getLong(idIndex)
                        val apiStr = cursor.getString(avIndex)
                        av =
                            if (TextUtils.isEmpty(apiStr)) null else Gson().fromJson<ArrayList<ApiInfoRequest>>(
                                apiStr, ApiInfoRequestListType().type
                            )
                        val limitStr = cursor.getString(limitIndex)
                        limit =
                            if (TextUtils.isEmpty(limitStr)) null else Gson().fromJson<LimitModel>(
                                limitStr, LimitModelType().type
                            )
                        mv = cursor.getInt(mvIndex)
                        abc = cursor.getInt(abcIndex)
                        ip = cursor.getInt(ipIndex) != 0
                    }
                }
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    private class SaveLimitToDb(private val limit: LimitModelV2) {
        suspend operator fun invoke() {
            RoomDatabaseUtils.companion.getInstance().limitTableDao.insert(limit)
        }
    }

    private class LoadHomeData(
        private val dbLimit: LimitModelV2,
        private val mainModel: MainModel
    ) {
        suspend operator fun invoke() {
            val dao = RoomDatabaseUtils.companion.getInstance().versionDao
            var entity = dao.getByType(1000400001)
            if (entity == null) {
                entity = VersionEntity().apply {
                    version = "0"
                    type = 1000400001
                }
            }

            val localVersion = entity.version.toIntOrNull() ?: 0
            val serverVersion = dbLimit.av
                ?.firstOrNull { it.apiType == 1000400001 }
                ?.version
                ?.toIntOrNull() ?: 1

            if (serverVersion != localVersion) {
                entity.version = dbLimit.av
                    ?.firstOrNull { it.apiType == 1000400001 }
                    ?.version ?: "1"
                dao.insert(entity)
            }

            val homeDao = RoomDatabaseUtils.companion.getInstance().recommendDao
            mainModel.homeModel = homeDao.get()
            // Cached home data with genres is used as is while its version has not changed
            if (serverVersion == localVersion && !mainModel.homeModel?.genres.isNullOrEmpty()) return

            val aoe = mainModel.homeModel?.aoe
            val api = RetrofitClient.createService(HomeApi::class.java)
            val channel = try {
                val context = BaseApplication.getAppContext()
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                    val meta = applicationInfo.metaData
                    if (meta != null) "${meta.get("CHANNEL_VALUE")}" else "unknown"
                } else {
                    "unknown"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "unknown"
            }
            mainModel.homeModel = api.getHome("mobile-android", aoe, channel)
            if (!mainModel.homeModel?.genres.isNullOrEmpty()) {
                mainModel.homeModel?.aoe = aoe
                mainModel.homeModel?._id = 0L
                mainModel.homeModel?.let { homeDao.insert(it) }
            }
        }
    }
}
