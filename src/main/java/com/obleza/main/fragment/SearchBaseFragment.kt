/*
 * Runs the search start screen: it shows the saved search history as wrapping chips and a
 * hot-search list, and turns clicks on either into a saved keyword plus a request to the host
 * activity to show results. History is read on an IO thread through an Rx Observable and handed to
 * a LoginCallback on the main thread. Hot searches come from the cached hotSearchModel when it is
 * present; otherwise the presenter requests them while a loading view shows. View lookups go
 * through a per-view cache that is cleared when the view is destroyed, and a sticky HistoryEvent
 * reloads the history.
 */
package com.obleza.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ErrorConsumer
import app.util2.LambdaConsumer
import app.util2.SafeObservableOnSubscribe
import app.base.BaseFragment
import app.home.recommend.HotSearchCallback
import app.data.loader.ErrorForwarder
import app.data.loader.HotSearchLoader
import app.data.loader.KeywordResultHandler
import app.data.loader.SearchKeywordCleaner
import app.net.callback.LoginCallback
import com.cntvall.mvideo.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.obleza.common.widget.LoadingView
import com.obleza.db.entity.HotSearchItem
import com.obleza.db.entity.HotSearchModel
import com.obleza.main.SearchActivity
import com.obleza.main.adapter.HistorySearchAdapter
import com.obleza.main.adapter.HotSearchAdapter
import com.obleza.main.model.HistoryEvent
import com.obleza.main.present.SearchPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.SearchClickListener
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

class SearchBaseFragment : BaseFragment() {

    /**
     * When this is non-null at initBundle, it is rendered directly and no hot-search request is
     * made.
     */
    var hotSearchModel: HotSearchModel? = null
    /**
     * Maps a view id to its found view; it is filled lazily by findCachedView and cleared on view
     * destruction so views from a destroyed hierarchy are not reused.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * The lazy delegates are kept as fields, so the presenter and adapter are created only on
     * first access of presenter or historyAdapter.
     */
    val presenterDelegate = lazy { SearchPresenter() }
    val adapterDelegate = lazy {
        // 使用新的数组列表初始化
        HistorySearchAdapter(ArrayList())
    }

    val presenter by presenterDelegate
    val historyAdapter by adapterDelegate

    override fun initData() {
        // 设置删除按钮监听
        // 清空历史记录按钮
        (findCachedView(R.id.ivDelete) as FrameLayout).setOnClickListener {
            // Both buttons use SearchClickListener and differ only by index: defaultIndex (0) for
            // confirm and 1 for cancel.
            showConfirmDialog(
                "提示",
                "您确定要删除搜索历史吗?",
                getString(R.string.btn_confirm),
                SearchClickListener(defaultIndex, this),
                getString(R.string.btn_cancel),
                SearchClickListener(defaultIndex + 1, this)
            )
        }

        // 设置历史记录项点击事件
        historyAdapter.setOnItemClickListener { _, _, position ->
            val keyword = historyAdapter.getItem(position)
            // An empty keyword is ignored; otherwise the cleaned form is saved, while the result
            // screen gets the raw keyword.
            if (!TextUtils.isEmpty(keyword)) {
                SearchBaseFragment.submitSearch(this@SearchBaseFragment,keyword)
                showSearchResult(keyword)
            }
        }
    }

    override fun initBundle(arguments: Bundle?) {
        // The isRegistered check avoids EventBus's exception on registering the same subscriber
        // twice.
        EventBus.getDefault().apply {
            if (!isRegistered(this@SearchBaseFragment)) {
                register(this@SearchBaseFragment)
            }
        }

        lifecycle.addObserver(presenter)
        loadHistory()

        // 使用缓存或初始化加载
        val model = hotSearchModel
        // With no cached model, the loading view is shown and the presenter is asked to fetch,
        // with HotSearchCallback receiving the outcome.
        if (model == null) {
            val loadingView: LoadingView = findCachedView(R.id.searchLoading) as LoadingView
            loadingView.showLoading()
            presenter.checkVersion(
                1000400004,
                HotSearchLoader(presenter, HotSearchCallback(this@SearchBaseFragment))
            )
        } else {
            showHotSearch(model)
        }
    }

    override fun onViewReady(view: View) {
        // 初始化热门关键词 RecyclerView
        (findCachedView(R.id.hotRecycler) as RecyclerView).layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        (findCachedView(R.id.hotRecycler) as RecyclerView).addItemDecoration(DividerItemDecoration(requireContext(),
            LinearLayoutManager.VERTICAL))
        (findCachedView(R.id.hotRecycler) as RecyclerView).setHasFixedSize(true)

        // 历史记录使用FlexboxLayoutManager流式排列
        val flexboxLayoutManager = object : FlexboxLayoutManager(context) {
            // The history list does not scroll by itself; each chip flows along a row and wraps to
            // a new line.
            override fun canScrollVertically(): Boolean = false // 禁用垂直滚动
        }.apply {
            flexDirection = FlexDirection.ROW  // 水平方向
            flexWrap = FlexWrap.WRAP            // 自动换行
        }

        (findCachedView(R.id.flowLayout) as RecyclerView).layoutManager = flexboxLayoutManager
        (findCachedView(R.id.flowLayout) as RecyclerView).adapter = historyAdapter
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_search_base, container, false)
    }

    override fun onViewDestroyed() {
        // 清空视图缓存
        viewCache?.clear()
    }

    // 按 id 查找视图并缓存
    public fun findCachedView(id: Int): View? {
        // The map is created on first use.
        viewCache = viewCache ?: HashMap()
        var cached = viewCache!![id]
        // A missing or null entry retries findViewById; with no view present, null is returned and
        // nothing is cached.
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    fun loadHistory(){
        val callback = object : LoginCallback {
            override fun onError(ex: Throwable) {
                // Results that arrive after the activity is gone are dropped without touching
                // views.
                if (!isActivityAvailable()) return
                (findCachedView(R.id.historyGroup) as Group).setVisibility(View.GONE)
            }

            override fun onSuccess(result: Any?) {
                @Suppress("UNCHECKED_CAST")
                val data = result as ArrayList<String>
                if (!isActivityAvailable()) return

                (findCachedView(R.id.historyGroup) as Group).setVisibility(View.VISIBLE)

                if (data.isEmpty()) {
                    (findCachedView(R.id.historyGroup) as Group).setVisibility(View.GONE)
                } else {
                    historyAdapter.setList(data) // 直接使用原始数据
                }
            }
        }

        // 在IO线程读取历史记录，主线程回调结果
        val loader = SearchKeywordCleaner.INSTANCE
        val success = KeywordResultHandler(callback)
        val fail = ErrorForwarder(callback)
        // Reading happens on Schedulers.io(); both the list and any error reach the callback on
        // the main thread through KeywordResultHandler or ErrorForwarder.
        Observable.create(SafeObservableOnSubscribe<ArrayList<String>>(loader, fail))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LambdaConsumer<ArrayList<String>>(success), ErrorConsumer<Throwable>(fail))
    }

    companion object {
        val defaultIndex = 0

        /**
         * Example: input `"a b!"` loses its quotes, giving `a b!`; the pattern then removes `!`,
         * and trimming leaves "a b", which is saved. An input of `!!` cleans to empty, so nothing
         * is saved.
         */
        fun submitSearch(fragment: SearchBaseFragment, str: String?) {
            if (TextUtils.isEmpty(str)) {
                return
            }
            // 去除搜索字符串中的双引号
            val query = Regex("\"").replace(str!!, "")
            // 去除中英文特殊符号
            val cleaned = Pattern.compile("[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
                .matcher(query).replaceAll("")
            // Trimming drops every character at or below a space, including control characters,
            // from both ends only; inner spaces stay.
            val s = cleaned.trim { it <= ' ' }
            if (TextUtils.isEmpty(s)) {
                return
            }
            fragment.presenter.saveKeyword(s) // 保存搜索记录
        }
    }

    private fun showSearchResult(keyword: String) {
        // Failures are printed and swallowed. Examples are a host that is not a SearchActivity
        // (ClassCastException) or a fragment not attached (IllegalStateException).
        try {
            (requireActivity() as SearchActivity).showSearchResult(keyword)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showHotSearch(hotSearchModel: HotSearchModel) {
        val hotSearchTv = findCachedView(R.id.hot_search_tv) as TextView
        hotSearchTv.setVisibility(View.VISIBLE)
        val datas = hotSearchModel.data
        val adapter = HotSearchAdapter(datas)
        (findCachedView(R.id.hotRecycler) as RecyclerView).adapter = adapter
        // For a hot item, the result is shown before the keyword is saved, which is the reverse of
        // the order used for a history click.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as HotSearchItem
            if (!TextUtils.isEmpty(item.name)) {
                showSearchResult(item.name)
                SearchBaseFragment.submitSearch(this@SearchBaseFragment,item.name)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in initBundle, so a recreated view registers again.
        EventBus.getDefault().unregister(this)
        viewCache?.clear()
    }

    /**
     * Because the subscription is sticky, an event posted earlier is delivered at registration in
     * initBundle too, on top of the direct loadHistory call there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: HistoryEvent) {
        if (isActivityUnavailable()) return
        loadHistory()
    }
}
