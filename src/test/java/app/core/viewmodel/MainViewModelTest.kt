/*
 * Robolectric tests of the home screen's view model and presenter against the backend that
 * Backend.start starts before each test. The loads report through callbacks, so each test keeps
 * the result in a local variable, and await polls it while draining the main looper. Cached values
 * are then read back through RoomDatabaseUtils.
 */
package app.core.viewmodel

import android.os.Looper
import app.testing.Backend
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.HomeModel
import com.obleza.db.entity.HomeTabAdapterModel
import com.obleza.main.present.MainPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's loads (limit, versions, home model, recommend page) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @Before
    fun startBackend() = Backend.start()

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), and idles the main looper before
     * each check. It returns the first non-null result and fails the test if every try gives null.
     */
    private fun <T> await(result: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no result")
    }

    @Test
    fun homeLoadGivesGenresAndRecommendPageIsCached() {
        val viewModel = MainViewModel()
        var home: HomeModel? = null
        viewModel.refreshHomeData({ home = it }, { throw AssertionError("home failed: $it") })
        assertEquals(listOf("Recommend", "Movies", "Series", "Anime"), await { home }.genres!!.map { it.name })
        // the limit API's recommend version is kept for the recommend pages
        assertTrue(viewModel.pageIndex > 0)

        var page: HomeTabAdapterModel? = null
        viewModel.getHomeTabAdapterModel({ page = it }, { throw AssertionError("page failed: $it") })
        val first = await { page }
        assertTrue(first.datas!!.isNotEmpty())
        // The fetched page is stored under version 1 and the view model's pageIndex, and its
        // nextVersion must match what the callback received.
        val cached = RoomDatabaseUtils.getInstance().deviceDao.getByVersionAndPage(1, viewModel.pageIndex.toLong())
        assertEquals(first.nextVersion, cached.nextVersion)
    }

    @Test
    fun limitedByIpOrActiveLimit() {
        val viewModel = MainViewModel()
        val limit = com.obleza.db.entity.LimitModel()
        limit.data = arrayListOf(com.obleza.db.entity.LimitInfo(1, false))
        // Traced cases: false with status false gives false, true with status false gives true,
        // and false with status true gives true.
        assertEquals(false, viewModel.checkLimit(false, limit))
        assertEquals(true, viewModel.checkLimit(true, limit))
        limit.data[0].status = true
        assertEquals(true, viewModel.checkLimit(false, limit))
    }

    @Test
    fun versionCheckStoresTheServerVersion() {
        var result: Pair<Boolean, String>? = null
        // The callback receives whether the version changed and the version string. The stored row
        // for type 1000400010 must hold that same string.
        MainPresenter().checkVersion(1000400010) { changed, version -> result = changed to version }
        val (changed, version) = await { result }
        assertTrue(changed)
        assertNotNull(RoomDatabaseUtils.getInstance().versionDao.getByType(1000400010))
        assertEquals(version, RoomDatabaseUtils.getInstance().versionDao.getByType(1000400010).version)
    }
}
