package app.core.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.api.HomeApi
import app.core.api.LoginApi
import app.net.RetrofitClient
import app.size.SignUtils
import app.util2.AppUtils
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.HomeModel
import com.obleza.db.entity.HomeTabAdapterModel
import com.obleza.db.entity.LimitModel
import com.obleza.main.model.LoginRequest
import com.obleza.main.model.UpgradeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home screen state shared by MainActivity and its recommend tab: the home load (HttpHomeLoader),
 * the recommend pages (HttpRecommendCoroutine, cached in recommendTab) and the daily check-in.
 */
class MainViewModel : BaseViewModel() {
    /** Version of the recommend pages (API type 1000400002), set by HttpHomeLoader. */
    var pageIndex: Int = 1

    suspend fun checkUpgrade(): UpgradeResponse? = UpgradeCoroutine()()

    /** Limited when the server flags this IP or reports an active limit. */
    fun checkLimit(ip: Boolean, limit: LimitModel?): Boolean =
        ip || limit?.data?.any { it.status } == true

    /** Reloads the home model; a limited or empty result goes to fail. */
    fun refreshHomeData(success: (HomeModel) -> Unit, fail: (String?) -> Unit) {
        viewModelScope.launch {
            HttpHomeLoader(this@MainViewModel, fail) { _, _, home ->
                if (home != null) success(home) else fail(null)
            }(this)
        }
    }

    fun request(success: (HomeModel) -> Unit, fail: (String?) -> Unit) = refreshHomeData(success, fail)

    /** First recommend page, at the version the limit API gave. */
    fun getHomeTabAdapterModel(success: (HomeTabAdapterModel) -> Unit, fail: (String?) -> Unit) {
        viewModelScope.launch {
            HttpRecommendCoroutine(this@MainViewModel)({ if (it != null) success(it) else fail(null) }, fail)
        }
    }

    /** A later recommend page, at the nextVersion of the page before. */
    fun getHomeTabAdapterModelOther(page: Int, nextVersion: Long, success: (HomeTabAdapterModel) -> Unit, fail: (String?) -> Unit) {
        viewModelScope.launch {
            val model = try {
                loadHomeTab(page, nextVersion, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (model != null) success(model) else fail(null)
        }
    }

    /** One recommend page from the recommendTab cache, else from the server (then cached); reset drops the cache first. */
    suspend fun loadHomeTab(page: Int, version: Long, reset: Boolean): HomeTabAdapterModel? = withContext(Dispatchers.IO) {
        val dao = RoomDatabaseUtils.companion.getInstance().getDeviceDao()
        if (reset) dao.clear()
        dao.getByVersionAndPage(page, version)?.let { return@withContext it }
        val tab = RetrofitClient.createService(HomeApi::class.java).getHomeTab(page, version)
            ?: return@withContext null
        val model = HomeTabAdapterModel()
        model.page = page
        model.version = version
        model.nextVersion = tab.nextVersion
        model.notice = tab.notice
        model.carousel = tab.carousel
        model.datas = tab.datas
        dao.deleteByPage(page)
        dao.insert(model)
        model
    }

    /**
     * Daily check-in of the signed-in user once its next check-in time has come: success gets 1 when
     * everything is unlocked (home then asks for all genres), else 0.
     */
    fun requestCheckIn(success: (Int) -> Unit, fail: (String?) -> Unit) {
        viewModelScope.launch {
            try {
                val db = RoomDatabaseUtils.companion.getInstance()
                val login = withContext(Dispatchers.IO) { db.getVideoDao().getLogin() }
                val token = login?.token
                if (login == null || token.isNullOrEmpty() || System.currentTimeMillis() < login.checkInTime) return@launch
                val request = LoginRequest()
                request.token = token
                request.platform = "mobile-android"
                request.channel = AppUtils.getChannel()
                request.sign = SignUtils.sign(token, request.platform, request.channel)
                val model = RetrofitClient.createService(LoginApi::class.java).checkInAsync(token, request)
                login.daysNeeded = model.daysNeeded
                login.checkInTime = System.currentTimeMillis() + model.diff
                val allUnlocked = model.daysNeeded <= 0
                withContext(Dispatchers.IO) {
                    db.getVideoDao().updateLogin(login)
                    if (allUnlocked) {
                        db.getRecommendDao().get()?.let { home ->
                            home.aoe = "both"
                            db.getRecommendDao().update(home)
                        }
                        db.getVersionDao().deleteByType(1000400001)
                    }
                }
                success(if (allUnlocked) 1 else 0)
            } catch (e: Exception) {
                e.printStackTrace()
                fail(null)
            }
        }
    }
}
