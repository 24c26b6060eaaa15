/*
 * Exercises one app flow per test, each asserting on parsed responses from the local backend
 * started in @Before. The flows are: start-up limits, version check, ads, upgrade and home;
 * recommend-tab paging and album lists; search and category filters; video detail with play-info
 * decryption and version updates; login, check-in and feedback; and the tube parse path. Suspend
 * calls run inside runBlocking, and RxJava calls are read with blockingFirst, so each response can
 * be asserted on synchronously. The tests share only the backend's data. Where that data grows, as
 * with members and feedback, the tests make fresh ids from System.nanoTime so earlier runs cannot
 * affect the result.
 */
package app.net

import android.os.Looper
import app.core.api.AlbumApi
import app.core.api.CategoryApi
import app.core.api.FeedbackApi
import app.core.api.HomeApi
import app.core.api.LimitApi
import app.core.api.LoginApi
import app.core.api.NewAdApi
import app.core.api.RelatedVideoApi
import app.core.api.SearchApi
import app.core.api.UnlockApi
import app.core.api.VideoApi
import app.data.loader.ApiVersionService
import app.net.callback.LoginCallback
import app.testing.Backend
import app.util.CommonUtils
import com.cntvall.mvideo.R
import com.google.gson.Gson
import com.obleza.db.entity.PlayInfoResponse
import com.obleza.main.model.ApiVersionRequest
import com.obleza.main.model.LoginRequest
import com.obleza.main.model.SimpleYoutubeResponse
import com.obleza.main.model.VideoVersionRequest
import com.obleza.main.tube.YoutubeParseUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's Retrofit interfaces, through RetrofitClient as the Application sets it up, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    /**
     * Passed as the platform and channel arguments of most calls below.
     */
    private val platform = "mobile-android"
    private val channel = "official"

    @Before
    fun startBackend() = Backend.start()

    /**
     * Going through RetrofitClient means each call uses the app's own client setup rather than a
     * separate Retrofit instance.
     */
    private fun <T> api(service: Class<T>): T = RetrofitClient.createService(service)

    @Test
    fun startChecksVersionsAdsUpgradeAndHome() = runBlocking {
        // Asking with 0 and 0, so that no versions are held, returns the full limit and the list
        // of api versions.
        val limit = api(LimitApi::class.java).getLimit(0, 0)!!
        assertNotNull(limit.limit)
        // Takes the version the limit response lists for api type 1000400004; checkApiVersion must
        // report the same version for that type.
        val hotsVersion = limit.av.first { it.apiType == 1000400004 }.version
        val checked = api(ApiVersionService::class.java)
            .checkApiVersion(ApiVersionRequest(1000400004, "0", platform, channel)).blockingFirst()
        assertEquals(hotsVersion, checked.apiVersion)
        // nothing changed since the versions the app holds: mv -1 and no limit
        val again = api(LimitApi::class.java).getLimit(limit.mv, limit.limit.lv)!!
        assertEquals(-1, again.mv)
        assertNull(again.limit)
        val ads = api(NewAdApi::class.java).getNewAd("0", platform, channel).blockingFirst()
        assertTrue(ads.advertising.any { it.ad_id == 1100000000L && it.advertises[0].advertisers == 1 })
        // The blocking Rx variant and the suspend variant of the upgrade call must agree on
        // version_number 60.
        assertEquals(60, api(HomeApi::class.java).getUpgrade("json", platform, channel).blockingFirst().data!!.version_number)
        assertEquals(60, api(HomeApi::class.java).getUpgradeAsync(platform, channel)!!.data!!.version_number)
        val home = api(HomeApi::class.java).getHome(platform, null, channel)!!
        assertEquals(listOf("Recommend", "Movies", "Series", "Anime"), home.genres!!.map { it.name })
    }

    @Test
    fun recommendTabPagesAndAlbumList() = runBlocking {
        // For page 1 asked with version 0, nextVersion equals the page's own version. Passing that
        // value for page 2 returns nextVersion -1, which the fragment test waits on as the end of
        // paging.
        val page1 = api(HomeApi::class.java).getHomeTab(1, 0)!!
        assertEquals(page1.version, page1.nextVersion)
        assertEquals(3, page1.carousel.size)
        assertEquals(-1L, api(HomeApi::class.java).getHomeTab(2, page1.nextVersion)!!.nextVersion)
        // Row 0 is a title row (adapterType 0). The type-8 rows after it, up to the first row of
        // another type, are that album's cells.
        val title = page1.datas[0]
        assertEquals(0, title.adapterType)
        val album = api(AlbumApi::class.java).getAlbum(title.id!!, title.version)!!
        assertEquals(title.version, album.version)
        // For example, if the title is followed by three type-8 rows, the album endpoint must
        // return the same three names in the same order.
        assertEquals(page1.datas.drop(1).takeWhile { it.adapterType == 8 }.map { it.name }, album.data.map { it.name })
    }

    @Test
    fun searchPagesByNextUrlAndCategoriesFilter() {
        val search = api(SearchApi::class.java)
        assertEquals("River", search.hotSearch.blockingFirst().data[0].name)
        // count gives the total of 3 while results hold only this page; following next returns the
        // remainder, and a null next marks the last page.
        val first = search.searchPage("river", 0, 1, 2).blockingFirst()
        assertEquals(3, first.count)
        val second = search.searchByUrl(first.next).blockingFirst()
        assertNull(second.next)
        assertEquals(setOf("Silent River", "River Patrol", "River Wild"), (first.results + second.results).map { it.name }.toSet())
        // The same query with 4 as the second argument leaves only one match.
        assertEquals(listOf("River Wild"), search.searchPage("river", 4, 1, 20).blockingFirst().results.map { it.name })

        val category = api(CategoryApi::class.java)
        val rows = category.getCategory(2, platform, channel).blockingFirst().data
        // The row with classes 2 lists the ids 2024 and 2023 in that order; filtering albums by
        // 2023 returns one album.
        assertEquals(listOf(2024, 2023), rows.first { it.classes == 2 }.data.map { it.id })
        assertEquals(listOf("Cold Case Unit"), category.getCategoryAlbums(2, 2, 2023, 1).blockingFirst().album.results.map { it.name })
        assertEquals(4, category.getCategoryAlbums(1, 0, 0, 1).blockingFirst().album.count)
    }

    @Test
    fun videoDetailPlayInfoDecryptsWithTheAppKeyAndVersionUpdates() {
        val videoApi = api(VideoApi::class.java)
        val detail = videoApi.getVideoDetail(201, platform, channel).blockingFirst()
        val res = RuntimeEnvironment.getApplication().resources
        // playInfo arrives AES-encrypted. Decrypting it with the two key strings from the app's
        // resources yields a JSON array of play sources.
        val json = CommonUtils.decryptAes(detail.playInfo, res.getString(R.string.video_decode1), res.getString(R.string.video_decode2))
        val info = Gson().fromJson(json, Array<PlayInfoResponse>::class.java)
        assertEquals(listOf(1, 2), info.map { it.id })
        // The first source lists one episode for each of the eps the detail reports.
        assertEquals(detail.eps, info[0].episodes.size)
        assertTrue(info[0].episodes[0].url.endsWith("/hls/201/1/1.m3u8"))

        // Sending the version the client already holds returns errCode -1. Sending "0" returns the
        // current version along with the same encrypted playInfo.
        assertEquals(-1, videoApi.updateVideoVersion(VideoVersionRequest(detail.version, platform, channel, 201)).blockingFirst().errCode)
        val update = videoApi.updateVideoVersion(VideoVersionRequest("0", platform, channel, 201)).blockingFirst()
        assertEquals(detail.version, update.vodVersion)
        assertEquals(detail.playInfo, update.data.playInfo)
        assertEquals(listOf("Cold Case Unit", "River Patrol"), api(RelatedVideoApi::class.java).getRelatedVideos(201).blockingFirst().data.map { it.name })
    }

    @Test
    fun loginCheckInCountsDaysAndFeedbackIsStored() = runBlocking {
        val login = api(LoginApi::class.java)
        // A unique openId makes each run log in as a new member, which starts with 0 unlock days,
        // 2 days needed and no sign-in.
        val member = login.doLogin(LoginRequest().apply { openId = "test-${System.nanoTime()}"; nickName = "Ann" }).blockingFirst()
        assertEquals(listOf(0, 2, false), listOf(member.unlockDays, member.daysNeeded, member.signIn))
        val request = LoginRequest().apply { token = member.token }
        val checked = login.checkIn(member.token, request).blockingFirst()
        // One check-in moves the member from 0/2 to 1/1.
        assertEquals(listOf(1, 1), listOf(checked.unlockDays, checked.daysNeeded))
        assertTrue(checked.signIn && checked.diff > 0)
        // A second check-in right after the first leaves unlockDays at 1, so it adds no further
        // day.
        assertEquals(1, login.checkInAsync(member.token, request)!!.unlockDays)
        assertEquals("Documentary", api(UnlockApi::class.java).getUnlockNav("0", platform, channel).blockingFirst().data[0].name)

        val feedback = api(FeedbackApi::class.java)
        // A per-run device id keeps this run's message apart from feedback stored by earlier runs.
        val device = "device-${System.nanoTime()}"
        assertNotNull(feedback.getFeedbackInfo(device, platform, 1L, channel).blockingFirst().sysmsg)
        feedback.getFeedbacks(mapOf("device_id" to device, "msg" to "Too many ads", "action_date" to "1700000000000")).blockingFirst()
        val last = feedback.getFeedbackInfo(device, platform, 2L, channel).blockingFirst().feedbacks!!.last()
        // The action_date sent as the millisecond string "1700000000000" comes back as actionDate
        // 1700000000, in seconds, with roleId 1.
        assertEquals(listOf("Too many ads", 1, 1700000000L), listOf(last.msg, last.roleId, last.actionDate))
    }

    @Test
    fun parseApiGivesTheFormatsHighestFirst() {
        var result: Any? = null
        YoutubeParseUtils.INSTANCE.parseTubeVideo("301", object : LoginCallback {
            override fun onSuccess(r: Any?) { result = r }
            override fun onError(e: Throwable) { result = e }
        })
        for (i in 0 until 250) {
            if (result != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(720, 360), (result as SimpleYoutubeResponse).streamingData.formats.map { it.height })
    }
}
