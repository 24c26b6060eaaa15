/*
 * Shows one recommendation tab: a three-column grid fed by the activity-scoped MainViewModel, with
 * a carousel banner and notice header added when the first page has carousel data. initBundle
 * registers with EventBus, reads the Genre from the arguments and calls loadData when the adapter
 * is empty. loadData sets the first page and records mPage and nextVersion, which the load-more
 * listener set in initData sends for later pages. mLastRefreshTime is stamped on loads and refresh
 * events and is read when a video-detail event is tracked. onStop cancels the banner's pending
 * auto-scroll, and onDestroyView unregisters from EventBus.
 */
package app.home.recommend

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TabEventTracker
import app.base.BaseFragment
import app.logging.core.impl.AppLogger
import app.core.viewmodel.MainViewModel
import com.cntvall.mvideo.R
import com.to.aboomy.banner.Banner
import com.obleza.common.base.BaseApplication
import com.obleza.common.widget.LoadingView
import com.obleza.db.entity.Genre
import com.obleza.db.entity.HomeAdapterItem
import com.obleza.main.AlbumListActivity
import com.obleza.main.VideoDetailActivity
import com.obleza.main.adapter.HomeTabAdapter
import com.obleza.main.model.RefreshAnalysisTime
import com.obleza.main.model.TabAnalysis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragment() {
    //banner
    private var banner: Banner? = null
    /**
     * Assigned only when loadData builds a carousel header; it stays null otherwise.
     */
    @JvmField
    var titleText: TextView? = null
    private var noticeText: TextView? = null
    @JvmField
    var noticeLayout: RelativeLayout? = null

    /**
     * -1 marks a missing genre; initBundle then shows an error and never loads.
     */
    private var mGenreId = -1
    /**
     * Page number sent with load-more requests; loadData moves it from 1 to 2 when the first page
     * reports that more data exists.
     */
    @JvmField
    var mPage = 1
    /**
     * Version cursor for the next page; -1L from the server means there are no more pages.
     */
    @JvmField
    var nextVersion = 0L

    /**
     * Starts empty, and an empty data list is what the load paths treat as nothing loaded yet.
     */
    val mAdapter by lazy {
        HomeTabAdapter(arrayListOf())
    }

    /**
     * Taken from the activity's ViewModelStore, so fragments of the same activity get the same
     * MainViewModel instance.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            requireActivity().viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(
                BaseApplication.instance
            )
        ).get(MainViewModel::class.java)
    }

    /**
     * Epoch millis of the last list load or refresh, used as the start point of the elapsed time
     * reported in onToVideoDetailEvent.
     */
    private var mLastRefreshTime: Long = 0

    /**
     * These getters look up the view on every access and throw if the fragment has no view or the
     * id is missing.
     */
    private val homeRecycler get() = requireView().requireViewById<RecyclerView>(R.id.homeRecycler)
    private val loadingView get() = requireView().requireViewById<LoadingView>(R.id.loadingView)
    private val homeRecommendLayout get() = requireView().requireViewById<ViewGroup>(R.id.homeRecommendLayout)

    /**
     * Returns null instead of throwing when there is no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onViewReady(rootView: View) {
        val gridLayoutManager = GridLayoutManager(context, 3)
        // HomeSpanSizeLookup receives this fragment to decide how many of the 3 spans each
        // position takes.
        gridLayoutManager.spanSizeLookup = HomeSpanSizeLookup(this)

        homeRecycler.layoutManager = gridLayoutManager
        homeRecycler.adapter = mAdapter
    }

    override fun initBundle(arg: Bundle?) {
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 分类信息取自 Fragment 的 arguments
        val genre = arguments?.getSerializable("genre") as Genre?
        mGenreId = genre?.id ?: -1
        if (mGenreId < 0) {
            loadingView.hideAll()
            loadingView.showError("未找到推荐内容！")
            return
        }
        pageTitle = genre?.name
        // Loads only when the adapter is empty, so items already held by mAdapter are shown
        // without a new request.
        if (mAdapter.data.isEmpty()) {
            loadingView.showLoading()
            loadData()
        }
    }

    override fun initData() {
        // Casts every clicked row to HomeAdapterItem. The two "more" views open the album list
        // with the item's id, version and name; any other child view opens the video detail.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position] as HomeAdapterItem
            when (view.id) {
                R.id.layoutMore,
                R.id.titleMore -> {
                    val intent = Intent(requireContext(), AlbumListActivity::class.java)
                    intent.putExtra("album_id", item.id)
                    intent.putExtra("album_version", item.version)
                    intent.putExtra("album_name", item.name)
                    startActivity(intent)
                }

                else -> {
                    val intent = Intent(requireContext(), VideoDetailActivity::class.java)
                    // A null id is sent as 0L.
                    intent.putExtra("videoId", (item.id ?: 0).toLong())
                    startActivity(intent)
                    TabAnalysis.sendEvent()
                }
            }
        }
        // Each load-more request reads mPage and nextVersion as they stand at that moment, and
        // both callbacks receive this fragment.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // 调试日志（级别 3）
            AppLogger.log(3, null, "doHttpLoadMore...page=${mPage}, version=${nextVersion}")
            mViewModel.getHomeTabAdapterModelOther(
                mPage,
                nextVersion,
                success = HomeDataLoadedCallback(this),
                fail = LoadMoreFailCallback(this)
            )
        }
    }

    fun loadData() {
        mViewModel.getHomeTabAdapterModel(
            success = { model ->
                if (isActivityAvailable()) {
                    loadingView.hideAll()
                    mLastRefreshTime = System.currentTimeMillis()

                    //有轮播数据时添加Banner作为列表头部
                    if (!model.carousel.isNullOrEmpty()) {
                        val headerView = LayoutInflater
                            .from(requireContext())
                            .inflate(R.layout.view_home_banner, homeRecommendLayout, false)
                        banner = headerView.findViewById(R.id.banner)
                        noticeLayout = headerView.findViewById(R.id.notifyLayout)
                        titleText = headerView.findViewById(R.id.tvTitle)
                        noticeText = headerView.findViewById(R.id.tvNotify)
                        // The notice stays hidden unless its text is non-empty; selecting the
                        // TextView is what lets a marquee label scroll.
                        val isShowNotice = !TextUtils.isEmpty(model.notice?.txt)
                        if (isShowNotice) {
                            noticeText?.isSelected = true
                            noticeLayout?.visibility = View.VISIBLE
                            noticeText?.text = model.notice?.txt
                        }
                        //添加指示符
                        if (!model.carousel.isNullOrEmpty()) {
                            val defaultIndicator = n.l.a.a.d(requireContext())
                            //初始化指示器
                            defaultIndicator.g = Color.WHITE
                            val ins = defaultIndicator.e(4.0f)
                            if (defaultIndicator.m == defaultIndicator.o) {
                                defaultIndicator.o = ins
                            }
                            defaultIndicator.m = ins
                            // Places the indicator at the bottom, centred, with a bottom margin of
                            // R.dimen.d_15 in pixels.
                            val params = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            params.addRule(RelativeLayout.CENTER_IN_PARENT)
                            params.bottomMargin = BaseApplication.getContext()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.d_15)
                            //指示器的位置
                            defaultIndicator.k = params
                            defaultIndicator.q = defaultIndicator.e(5f)
                            defaultIndicator.h = Color.parseColor("#FF6D2F")
                            defaultIndicator.l = 1
                            //去除旧指示器
                            if (banner?.indicator != null) {
                                banner?.removeView(banner?.indicator?.view)
                            }
                            banner?.indicator = defaultIndicator
                            //添加新指示器
                            banner?.addView(
                                defaultIndicator.view,
                                banner?.indicator?.params
                            )
                            // BannerImageLoader builds each page view, and both listeners receive
                            // the whole model.
                            banner?.viewFactory = BannerImageLoader
                            banner?.clickListener = CarouselItemClickListener(this, model)
                            banner?.pageListener = CarouselPageChangeListener(this, model)
                            // 自动轮播，多于一页时立即开始
                            banner?.autoPlay = true
                            if ((banner?.pageCount ?: 0) > 1) {
                                banner?.startAutoScroll()
                            }
                            banner?.intervalMillis = 3000L

                            headerView.findViewById<View>(R.id.viewClose)
                                ?.setOnClickListener(HideBannerClickListener(this))
                            mAdapter.setHeaderView(headerView)
                        }
                        // Index 0 exists because this block runs only for a non-empty carousel.
                        titleText?.text = model.carousel?.get(0)?.name
                        banner?.setPages(model.carousel)

                        // Reads the stored nextVersion, not model.nextVersion, which is copied
                        // further down. On the first load the field is still 0, so load-more is
                        // marked complete.
                        if (nextVersion == -1L) mAdapter.loadMoreModule.loadMoreEnd(true)
                        else mAdapter.loadMoreModule.loadMoreComplete()
                    }

                    // An empty page shows the empty error only when nothing is listed yet;
                    // otherwise it reports a load-more failure.
                    if (model.datas.isNullOrEmpty()) {
                        if (mAdapter.data.isEmpty()) {
                            loadingView.showError(getString(R.string.category_list_empty))
                        } else mAdapter.loadMoreModule.loadMoreFail()
                    } else {
                        // setList replaces the whole list. When model.nextVersion is not -1L, that
                        // version is kept and mPage goes from 1 to 2, so the next load-more asks
                        // for page 2.
                        mAdapter.setList(model.datas!!)
                        if (model.nextVersion == -1L) {
                            mAdapter.loadMoreModule.loadMoreEnd(true)
                        } else {
                            nextVersion = model.nextVersion
                            mPage++
                        }
                    }
                }
            },
            fail = { msg ->
                if (isActivityAvailable()) {
                    loadingView.hideAll()
                    // With no items, a retry screen appears, showing the server message or
                    // R.string.error_retry_list when the message is null. With items, only
                    // load-more is marked failed.
                    if (mAdapter.data.isEmpty()) {
                        loadingView.showErrorWithRetry(
                            msg ?: getString(R.string.error_retry_list),
                            getString(R.string.btn_retry),
                            LoadingRetryClickListener(this)
                        )
                    } else mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the guarded registration in initBundle.
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // 停止自动轮播
        if (null != banner) {
            // Removing autoScrollTask cancels the pending scroll step while the fragment is
            // stopped.
            banner!!.removeCallbacks(banner!!.autoScrollTask)
        }
    }

    /**
     * 记录列表刷新时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTimeEvent(analysis: RefreshAnalysisTime) {
        if (isActivityUnavailable()) return
        // The time is stamped only when the recycler exists and has an adapter.
        view?.findViewById<RecyclerView>(R.id.homeRecycler)?.adapter?.let {
            mLastRefreshTime = System.currentTimeMillis()
        }
    }

    /**
     * 列表或者轮播图打开视频详情的埋点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToVideoDetailEvent(tabAnalysis: TabAnalysis) {
        if (isActivityUnavailable()) return
        // The label is 列表 for list clicks and 轮播图 otherwise. Elapsed time is now minus
        // mLastRefreshTime; for example, a load at 10,000 ms and a click at 25,000 ms report
        // 15,000 ms.
        TabEventTracker.trackTabEvent(
            "推荐",
            if (tabAnalysis.isListClick) "列表" else "轮播图",
            System.currentTimeMillis() - mLastRefreshTime
        )
    }
}
