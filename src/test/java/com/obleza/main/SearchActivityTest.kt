/*
 * Drives SearchActivity against the Backend server. It covers hot words, results and the detail
 * they open, a second search from the result page, the keyword history and clearing it, keyword
 * cleaning with a cap of ten, and loading a second results page through a next link. Each test
 * sets up the shared controller, and @After tears it down and closes and clears the
 * RoomDatabaseUtils instance. waitUntil alternates idling the main looper with real sleeps because
 * results arrive from other threads. history() and results() reach the adapters behind the history
 * list and the searchResult fragment.
 */
package com.obleza.main

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.core.api.SearchApi
import app.home.recommend.SearchResultFragment
import app.net.RetrofitClient
import app.testing.Backend
import com.cntvall.mvideo.R
import com.obleza.db.RoomDatabaseUtils
import com.obleza.main.adapter.HistorySearchAdapter
import com.obleza.main.adapter.HotSearchAdapter
import com.obleza.main.adapter.SearchResultAdapter
import com.obleza.main.fragment.SearchBaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Search from SearchActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * JUnit builds a new test object per method, so each test gets its own controller. tearDown
     * assumes setup() has been called on it.
     */
    private val controller = Robolectric.buildActivity(SearchActivity::class.java)

    @Before
    fun startBackend() = Backend.start()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        RoomDatabaseUtils.instance?.close()
        RoomDatabaseUtils.instance = null
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The 30-second limit is measured in wall time, while each round idles the main looper for
        // 20 ms of scheduler time and then sleeps 20 ms for real so background threads can
        // progress.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // When the condition fails after the limit, check throws IllegalStateException naming
            // what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun SearchActivity.history() =
        requireViewById<RecyclerView>(R.id.flowLayout).adapter as HistorySearchAdapter

    private fun SearchActivity.results(): SearchResultAdapter {
        // The searchResult fragment must exist, because !! throws otherwise. An exception inside a
        // waitUntil condition ends the wait at once instead of being retried.
        val fragment = supportFragmentManager.findFragmentByTag("searchResult")!!
        return fragment.requireView().requireViewById<RecyclerView>(R.id.searchRecycler).adapter as SearchResultAdapter
    }

    @Test
    fun hotWordsSearchNewSearchHistoryAndClear() {
        val activity = controller.setup().get()
        val hot = activity.requireViewById<RecyclerView>(R.id.hotRecycler)
        waitUntil("hot words") { hot.adapter != null }
        // The first hot word is "River", and tapping it below searches that word.
        assertEquals("River", (hot.adapter as HotSearchAdapter).getItem(0).name)
        assertEquals(View.GONE, activity.requireViewById<Group>(R.id.historyGroup).visibility)

        // a hot word tap searches and saves it
        waitUntil("hot rows") { hot.findViewHolderForAdapterPosition(0) != null }
        hot.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("results") { activity.results().data.size == 3 }
        // Compared as sets, so the order of the three results does not matter.
        assertEquals(setOf("Silent River", "River Patrol", "River Wild"), activity.results().data.map { it.name }.toSet())

        // a result tap opens the video's detail
        val list = activity.supportFragmentManager.findFragmentByTag("searchResult")!!.requireView()
            .requireViewById<RecyclerView>(R.id.searchRecycler)
        waitUntil("result rows") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, detail.component!!.className)
        // The detail receives the id of the item bound at result row 0.
        assertEquals(activity.results().data[0].id, detail.getLongExtra("videoId", -1))

        // a second search from the result page replaces the results
        val input = activity.requireViewById<EditText>(R.id.search_content_et)
        input.setText("harbor")
        // IME_ACTION_SEARCH runs the search the same way the keyboard's search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("new results") { activity.results().data.map { it.name }.toSet() == setOf("Iron Harbor", "Harbor Lights") }

        // leaving the result page shows both keywords in the history, newest first
        activity.onBackPressed()
        // Newest first: "harbor", typed last, comes before the hot word "River", and both keep the
        // case they were entered in.
        waitUntil("history") { activity.history().data == listOf("harbor", "River") }
        assertEquals(View.VISIBLE, activity.requireViewById<Group>(R.id.historyGroup).visibility)

        // clearing the history through its dialog empties it
        activity.requireViewById<View>(R.id.ivDelete).performClick()
        val base = activity.supportFragmentManager.findFragmentById(R.id.searchBaseFragment) as SearchBaseFragment
        // confirmDialog exists once ivDelete has been tapped, and confirming hides the history
        // group right away.
        base.confirmDialog!!.requireViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(View.GONE, activity.requireViewById<Group>(R.id.historyGroup).visibility)
        // The table is emptied asynchronously, so its count is polled even though the group is
        // already hidden.
        waitUntil("empty keyword table") { keywordCount() == 0L }
    }

    private fun keywordCount(): Long =
        RoomDatabaseUtils.getInstance().query("SELECT count(*) FROM searchKeywords", null)
            .use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun keywordsAreSavedCleanedAndHistoryKeepsTheNewestTen() {
        val activity = controller.setup().get()
        val base = activity.supportFragmentManager.findFragmentById(R.id.searchBaseFragment) as SearchBaseFragment
        // "!!! " leaves nothing once cleaned and is not stored: after k1 the count is 1, not 2.
        SearchBaseFragment.submitSearch(base, "!!! ")
        for (k in 1..11) {
            // Each keyword is submitted with quotes, an exclamation mark and a trailing space, and
            // is stored as plain k1, k2 and so on. The wait makes sure each save lands before the
            // next submit.
            SearchBaseFragment.submitSearch(base, "\"k$k!\" ")
            waitUntil("keyword $k saved") { keywordCount() == k.toLong() }
            // Successive saves are kept at least 2 ms apart, so any order based on save time is
            // strict.
            Thread.sleep(2)
        }
        base.loadHistory()
        waitUntil("history") { activity.history().data.size == 10 }
        // Eleven keywords are saved, and the history lists the newest ten from k11 down to k2,
        // dropping k1.
        assertEquals((11 downTo 2).map { "k$it" }, activity.history().data)
        // The table itself holds ten rows, so the oldest keyword is removed from storage and not
        // only hidden.
        assertEquals(10L, keywordCount())
    }

    @Test
    fun resultsLoadTheNextPageThroughItsUrl() {
        val activity = controller.setup().get()
        // The search starts directly through showSearchResult, with no tap.
        activity.showSearchResult("river")
        waitUntil("first page") { activity.results().data.size == 3 }
        // the stand-in data holds fewer hits than one page of 24: take a real next link of a smaller page
        val next = RetrofitClient.createService(SearchApi::class.java).searchPage("river", 0, 1, 2).blockingFirst().next
        val fragment = activity.supportFragmentManager.findFragmentByTag("searchResult") as SearchResultFragment
        // nextUrl is set by reflection because the test can reach the field only that way.
        SearchResultFragment::class.java.getDeclaredField("nextUrl").apply { isAccessible = true }.set(fragment, next)
        // loadMoreToLoading starts the load-more request that the fragment serves from nextUrl.
        activity.results().loadMoreModule.loadMoreToLoading()
        waitUntil("second page") { activity.results().data.size == 4 }
        // The second page appends to the first page's three items, so its item sits at index 3.
        assertEquals("River Wild", activity.results().data[3].name)
    }
}
