/*
 * Shows a paged three-column grid of albums for one genre, filtered by a category tag and a year
 * tag chosen from rows of keys. initBundle resolves the Genre and creates the presenter, and
 * onResume starts a full load only while the list is empty: loadCategories fetches the tag groups,
 * prepends an "all" entry to each row, preselects the year and then requests page 1. Tag
 * selection, load-more and the first load all go through loadNextPage, which reads categoryId,
 * yearId and pageNum from the fragment, so these must be set before it is called. A collapsing app
 * bar fades in a title that scrolls the grid back to the top when tapped.
 */
package com.obleza.main.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cntvall.mvideo.R
import com.google.android.material.appbar.AppBarLayout
import com.obleza.common.base.BaseApplication
import com.obleza.common.widget.LoadingView
import com.obleza.db.entity.CommonModel
import com.obleza.db.entity.Genre
import com.obleza.main.VideoDetailActivity
import com.obleza.main.adapter.CategoryListAdapter
import com.obleza.main.model.CategorySearch
import com.obleza.main.model.CategorySearchTagModel
import com.obleza.main.model.RefreshAnalysisTime
import com.obleza.main.present.HomeTabOtherPresenter
import com.obleza.main.widget.CategorySearchKeyView
import com.obleza.main.widget.WrapContentGridLayoutManager

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import app.base.BaseFragment
import app.home.recommend.HomeSearchKeyRunnable
import app.home.recommend.CategoryResultCallback
import app.home.recommend.RetryLoadClickListener
import app.home.recommend.DialogDismissClickListener
import app.core.api.CategoryApi
import app.data.loader.CategorySearchAlbumCallback
import app.data.loader.LoadErrorCallback
import app.data.loader.CategorySearchDataCallback
import app.data.loader.QueryErrorCallback
import app.analytics.TabEventTracker
import app.net.RetrofitClient
import app.net.callback.LoginCallback
import app.logging.core.impl.AppLogger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeTabOtherFragment : BaseFragment() {
    /**
     * Set in onResume, and by onRefreshTimeEvent while the list is empty; an item click reports
     * the milliseconds elapsed since this value.
     */
    private var resumeTimeMillis = 0L
    /**
     * Compared with the adapter's item count to decide whether more pages exist; it is reset to 0
     * before each fresh load.
     */
    var totalCount: Int = 0
    @JvmField
    var yearId = 0
    /**
     * -1 means no genre was found: initBundle then shows the empty error and never creates the
     * presenter.
     */
    private var genreId: Int = -1
    /**
     * 0 selects the prepended "all" entry of the category row; this value is sent to
     * getCategoryAlbums.
     */
    private var categoryId = 0
    @JvmField
    val titleFormat = "%s·%s"
    private var genreName: String? = null
    @JvmField
    var yearName: String? = null
    @JvmField
    var categoryName: String? = null
    lateinit var presenter: HomeTabOtherPresenter
    @JvmField
    var searchTags: ArrayList<CategorySearchTagModel>? = null
    /**
     * Starts at 1 and is set back to 1 whenever the filter changes or the categories reload.
     */
    var pageNum = 1
    /**
     * Starts empty; its item count also marks the footer position in the span lookup.
     */
    val categoryAdapter by lazy { CategoryListAdapter(ArrayList()) }
    /**
     * Returns null when the fragment has no view, before it is created or after it is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onViewReady(rootView: View) {
        super.onViewReady(rootView)
        // 设置3列网格布局
        val gridLayoutManager = WrapContentGridLayoutManager(requireContext(), 3)
        
        // 设置SpanSizeLookup，使底部Card（loading footer）占满整行
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 如果是最后一个item（loading footer），占3列（整行）
                return if (position == categoryAdapter.data.size) {
                    3
                } else {
                    1
                }
            }
        }
        
        requireView().requireViewById<RecyclerView>(R.id.categoryRecycler).layoutManager =
            gridLayoutManager
        requireView().requireViewById<RecyclerView>(R.id.categoryRecycler).adapter = categoryAdapter
    }
    
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): android.view.View {
        return inflater.inflate(R.layout.activity_category, container, false)
    }
    override fun initData() {
        // Opens the detail screen with the clicked model's id as a Long extra and then reports the
        // tab event with the time since resume.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            val model = categoryAdapter.data[position] as CommonModel
            val intent = Intent(requireContext(), VideoDetailActivity::class.java)
            intent.putExtra("videoId", model.id.toLong())
            startActivity(intent)
            val time = System.currentTimeMillis() - resumeTimeMillis
            TabEventTracker.trackTabEvent(
                if (TextUtils.isEmpty(genreName)) genreId.toString() else genreName!!,
                String.format(titleFormat, categoryName, yearName), time
            )
        }
        val appBarLayout = requireView().requireViewById<AppBarLayout>(R.id.appBarLayout)
        // Alpha is the collapsed fraction of the bar, e.g. height 300 and offset -150 give 0.5;
        // the title is shown and clickable only while the offset is below 0.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout1, verticalOffset ->
            val maxHeight = appBarLayout1.measuredHeight
            requireView().requireViewById<TextView>(R.id.tvTopTitle).alpha =
                Math.abs(verticalOffset) / (maxHeight * 1.0f)
            if (verticalOffset < 0) {
                requireView().requireViewById<TextView>(R.id.tvTopTitle).isClickable = true
                requireView().requireViewById<TextView>(R.id.tvTopTitle).visibility = View.VISIBLE

            } else {
                requireView().requireViewById<TextView>(R.id.tvTopTitle).isClickable = false
                requireView().requireViewById<TextView>(R.id.tvTopTitle).visibility = View.GONE
            }
        })
        // A tag pick shows loading, renames that row in the title, empties the grid and resets
        // paging so the new filter is fetched from page 1.
        requireView().requireViewById<CategorySearchKeyView>(R.id.searchKeyView).setOnSearchKeySelected { tagId, classes, keyModel ->
                requireView().requireViewById<LoadingView>(R.id.loadingView).showLoading()
                updateTitle(classes, tagId, keyModel.name)
                categoryAdapter.data.clear()
                categoryAdapter.notifyDataSetChanged()
                pageNum = 1
                totalCount = 0
                loadNextPage(this@HomeTabOtherFragment)
            }
        // takeIf yields null when totalCount is not above the item count, and only then is
        // loadMoreEnd called, e.g. 40 of 40 items ends paging while 40 of 60 fetches again.
        categoryAdapter.loadMoreModule.setOnLoadMoreListener {
            AppLogger.log(Log.ERROR, null, "LoadMore -> count=${totalCount}, adapterSize -> ${categoryAdapter.data.size}")
            totalCount.takeIf { it > categoryAdapter.data.size }?.apply {
                AppLogger.log(Log.DEBUG, null, "onLoadMore.....")
                loadNextPage(this@HomeTabOtherFragment)
            } ?: categoryAdapter.loadMoreModule.loadMoreEnd()
        }
        // Tapping the faded-in title jumps the grid back to the first item.
        requireView().requireViewById<TextView>(R.id.tvTopTitle).setOnClickListener {
            requireView().requireViewById<RecyclerView>(R.id.categoryRecycler).scrollToPosition(0)
        }
    }

    /**
     * Runs the EventBus registration first, so onRefreshTimeEvent events can arrive even if the
     * genre check below returns early.
     */
    override fun initBundle(bundle: Bundle?) {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        
        // 先从arguments获取Genre，取不到再从Activity的Intent中获取
        val genre = arguments?.getSerializable("genre") as Genre? 
            ?: activity?.intent?.getSerializableExtra("AROUTER_KEY_MORE_VIDEO") as Genre?
        pageTitle = genre?.name
        genreId = genre?.genre_id ?: -1
        // Returning here leaves presenter uninitialized, which onResume checks before loading.
        if (genreId < 0) {
            requireView().requireViewById<LoadingView>(R.id.loadingView).hideAll()
            requireView().requireViewById<LoadingView>(R.id.loadingView)
                .showError(getString(R.string.category_list_empty))
            return
        }
        genreName = genre?.name
        // The presenter is bound to this genre and follows the fragment's lifecycle as an
        // observer.
        presenter = HomeTabOtherPresenter(genreId)
        lifecycle.addObserver(presenter)
    }

    /**
     * Fetches the tag rows, prepares them and then restarts paging from page 1.
     */
    fun loadCategories() {
        searchTags?.clear()
        val callback = object : LoginCallback {
            override fun onError(throwable: Throwable) {
                // The view is only touched while the fragment is attached; the dialog offers retry
                // and dismiss listeners bound to this fragment.
                if (!isAdded) return
                requireView().requireViewById<LoadingView>(R.id.loadingView).hideAll()
                showConfirmDialog(
                    BaseApplication.getAppContext().resources.getString(R.string.dialog_title_tip),
                    BaseApplication.getAppContext().resources.getString(R.string.fetch_category_error),
                    BaseApplication.getAppContext().resources.getString(R.string.btn_retry),
                    RetryLoadClickListener(this@HomeTabOtherFragment),
                    BaseApplication.getAppContext().resources.getString(R.string.btn_cancel),
                    DialogDismissClickListener(this@HomeTabOtherFragment)
                )
            }

            override fun onSuccess(t: Any?) {
                val categorySearch = t as CategorySearch
                // The response is cast before the activity check, so any payload other than
                // CategorySearch fails here rather than being ignored.
                if (!isActivityAvailable()) return
                // Each tag group gets an extra first entry with id 0, named after the group
                // itself. This is why updateTitle treats tagId 0 as "all".
                for (i in categorySearch.data.indices) {
                    val dataItem = categorySearch.data[i]
                    val modelList = dataItem.data
                    val model = CategorySearchTagModel.CategorySearchModel()
                    model.id = 0
                    model.name = dataItem.name
                    modelList.add(0, model)
                }
                // classes 2 is the year row, as in updateTitle; the entry whose name equals
                // yearName becomes checked and its id becomes yearId, otherwise yearId is 0, the
                // "all" entry.
                val yearData = categorySearch.data.filter { it.classes == 2 }.firstOrNull()
                yearId = if (yearData?.data?.isNotEmpty() == true) {
                    // 选中与当前年份同名的项
                    yearData.data.filterIndexed { index, item ->
                        (item.name == yearName).also { matched ->
                            if (matched) yearData.checkedPos = index
                        }
                    }.firstOrNull()?.id ?: 0
                } else 0
                searchTags = categorySearch.data
                if (categorySearch.data != null) {
                    // The value passed as tagId is stored in categoryId or yearId, which
                    // getCategoryAlbums sends as the filter.
                    updateTitle(2, yearId, yearName!!)
                    // The key rows become visible only after the title reflects the preselected
                    // year.
                    requireView().requireViewById<CategorySearchKeyView>(R.id.searchKeyView).visibility =
                        View.VISIBLE
                    requireView().requireViewById<CategorySearchKeyView>(R.id.searchKeyView)
                        .showKeys(categorySearch.data)
                }
                // Clears old results and paging state before page 1 is requested with the new
                // categoryId and yearId.
                categoryAdapter.data.clear()
                categoryAdapter.notifyDataSetChanged()
                pageNum = 1
                totalCount = 0
                loadNextPage(this@HomeTabOtherFragment)
            }
        }
        // 读取渠道号（meta-data中的CHANNEL_VALUE），失败时为unknown
        val context: Context = BaseApplication.getAppContext()
        // Falls back to "unknown" when the package manager or metadata is missing or the lookup
        // throws; an absent key gives the text "null", since toString is called on a null value.
        val channel = try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo =
                    packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                if (metaData != null) {
                    metaData.get("CHANNEL_VALUE").toString()
                } else {
                    "unknown"
                }
            } else {
                "unknown"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "unknown"
        }
        // Fetches this tab's tag groups for the "mobile-android" platform and channel; success and
        // failure both go to the callback object above.
        presenter.request(
            RetrofitClient.createService(CategoryApi::class.java)
                .getCategory(presenter.tabType, "mobile-android", channel),
            CategorySearchDataCallback(callback),
            QueryErrorCallback(callback)
        )
    }

    /**
     * classes 1 updates the category name and id and classes 2 the year name and id, e.g. classes
     * 2 with tagId 0 sets the localized year "all" label and yearId 0; any other value only
     * rewrites the title.
     */
    fun updateTitle(classes: Int, tagId: Int, name: String) {
        if (classes == 1) {
            // tagId 0 is the inserted first entry of the row, shown with the localized "all"
            // label.
            categoryName = if (tagId == 0) getString(R.string.category_all) else name
            categoryId = tagId
        } else if (classes == 2) {
            yearName = if (tagId == 0) getString(R.string.year_all) else name
            yearId = tagId
        }
        requireView().requireViewById<TextView>(R.id.tvTopTitle).text =
            String.format(titleFormat, categoryName, yearName)
    }

    override fun onStop() {
        super.onStop()
        // Paired with registration in onResume, so events are only handled between onResume and
        // onStop.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        resumeTimeMillis = System.currentTimeMillis()
        // No presenter means the genre was missing, so nothing is loaded.
        if (!::presenter.isInitialized) return
        // Loading is shown in both branches below.
        requireView().requireViewById<LoadingView>(R.id.loadingView).showLoading()
        // An empty grid gets default names and a full reload; otherwise the key view runs
        // HomeSearchKeyRunnable after 150 ms.
        if (categoryAdapter.data.isEmpty()) {
            categoryName = getString(R.string.category_all)
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // The current year as text, matched against the year row names in loadCategories to
            // preselect that year.
            yearName = calendar[Calendar.YEAR].toString()
            categoryAdapter.scoreMode = genreId
            loadCategories()
        } else {
            requireView().requireViewById<CategorySearchKeyView>(R.id.searchKeyView)?.postDelayed(
                app.home.recommend.HomeSearchKeyRunnable(this), 150
            )
        }
    }


    /**
     * Delivered on the main thread; it restarts the timing only while no albums are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTimeEvent(analysis: RefreshAnalysisTime) {
        AppLogger.log(Log.DEBUG, null, "onRefreshTimeEvent...." + analysis.isListClick)
        if (categoryAdapter.data.isEmpty()) {
            resumeTimeMillis = System.currentTimeMillis()
        }
    }

    companion object {
        const val defaultValue = 0
        @JvmStatic
        fun loadNextPage(fragment: HomeTabOtherFragment) {
            val presenter = fragment.presenter
            val callback = CategoryResultCallback(fragment)
            presenter.request(
                RetrofitClient.createService(CategoryApi::class.java).getCategoryAlbums(
                    presenter.tabType, fragment.categoryId, fragment.yearId, fragment.pageNum
                ),
                CategorySearchAlbumCallback(callback),
                LoadErrorCallback(callback)
            )
        }
    }
}
