/*
 * Shows search results for a keyword in a paged list and opens a video detail screen when an item
 * is tapped. The keyword comes from the fragment arguments at start and later from SearchEvent
 * posts on the EventBus, and each change clears the list and requests the first page through
 * loadSearchResults. Later pages come from the adapter's load-more callback, which follows the
 * next URL that the last successful response stored in nextUrl. Both paths share keyword, nextUrl
 * and the adapter, and their callbacks drop a result once isActivityAvailable() is false. A
 * missing network or a failed first load opens a confirm dialog whose buttons, through
 * DialogButtonListener, either retry or only dismiss.
 */
package app.home.recommend

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.core.api.SearchApi
import app.data.loader.ErrorRelayV
import app.data.loader.ErrorRelayX
import app.data.loader.SearchResultHandler
import app.data.loader.SearchResultHandlerY
import app.net.RetrofitClient
import app.net.callback.LoginCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.common.widget.LoadingView
import com.obleza.main.VideoDetailActivity
import com.obleza.main.adapter.SearchResultAdapter
import com.obleza.main.model.SearchEvent
import com.obleza.main.model.SearchResultResponse
import com.obleza.main.model.VideoDetail
import com.obleza.main.present.SearchPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class SearchResultFragment : BaseFragment() {

    private var keyword: String? = null
    /**
     * URL of the next page as returned by the last successful response; null or empty means there
     * are no more pages, so load-more ends at once.
     */
    private var nextUrl: String? = null
    /**
     * Starts empty; setList replaces its data on a new search and addData appends later pages.
     */
    private val adapter by lazy { SearchResultAdapter(arrayListOf()) }

    private val presenter by lazy { SearchPresenter() }

    override fun onViewReady(rootView: View) {
        requireView().findViewById<RecyclerView>(R.id.searchRecycler)!!.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.searchRecycler)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.searchRecycler)!!.adapter = adapter
    }

    /**
     * Reads the keyword from arguments, not from the parameter, which is shadowed. It registers
     * the presenter and the EventBus subscriber before the keyword check, so events still arrive
     * when no keyword was passed.
     */
    override fun initBundle(bundle: Bundle?) {
        val bundle = arguments
        keyword = bundle?.getString(EXTRA_SEARCH_KEYWORD, null)
        lifecycle.addObserver(presenter)
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (keyword == null) return
        loadSearchResults()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun initData() {
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // With no next page, the list shows its end state instead of starting a request.
                if (TextUtils.isEmpty(nextUrl)) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                    return
                }
                // Captures the keyword this page belongs to; if a SearchEvent changes keyword
                // while the request runs, both callbacks discard the stale result rather than
                // append it to the new list.
                val requestKeyword = keyword
                val callback = object : LoginCallback {
                    override fun onError(e: Throwable) {
                        if (!isActivityAvailable()) return
                        if (requestKeyword != keyword) return
                        adapter.loadMoreModule.loadMoreFail()
                    }

                    override fun onSuccess(r: Any?) {
                        val response:SearchResultResponse = r as SearchResultResponse
                        if (!isActivityAvailable()) return
                        if (requestKeyword != keyword) return
                        response.count
                        nextUrl = response.next
                        val results = response.results
                        // An empty page with a further next URL counts as a failure, so the user
                        // can tap to retry; with no next URL the list simply ends.
                        if (results == null || results.isEmpty()) {
                            if (TextUtils.isEmpty(nextUrl)) {
                                adapter.loadMoreModule.loadMoreEnd(false)
                            } else {
                                adapter.loadMoreModule.loadMoreFail()
                            }
                        } else {
                            adapter.addData(results)
                            if (TextUtils.isEmpty(nextUrl)) {
                                adapter.loadMoreModule.loadMoreEnd(false)
                            } else {
                                adapter.loadMoreModule.loadMoreComplete()
                            }
                        }
                    }
                }
                // nextUrl is non-empty here because of the check above.
                presenter.request(
                    RetrofitClient.createService(SearchApi::class.java)
                        .searchByUrl(nextUrl!!),
                    SearchResultHandlerY(callback),
                    ErrorRelayV(callback)
                )
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val intent = Intent(requireContext(), VideoDetailActivity::class.java)
                intent.putExtra(
                    "videoId",
                    (this@SearchResultFragment.adapter.data[position] as VideoDetail).id
                )
                startActivity(intent)
            }
        })
    }

    /**
     * Returns true when there is no connected active network: it shows the retry dialog and sends
     * no request. It returns false once the first-page request is sent, and onSearchEvent uses the
     * return value to decide whether to hide the loading view.
     */
    fun loadSearchResults(): Boolean {
        val connectivityManager: ConnectivityManager =
            BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
        if (networkInfo == null || !networkInfo.isConnected()) {
            showRetryDialog()
            return true
        }
        // Clearing first keeps the old keyword's items from showing under the loading view.
        adapter.setList(ArrayList())
        requireView().findViewById<LoadingView>(R.id.loadingView)!!.showLoading()
        val callback: LoginCallback = object : LoginCallback {
            override fun onError(e: Throwable) {
                if (!isActivityAvailable()) return
                requireView().findViewById<LoadingView>(R.id.loadingView)!!.hideAll()
                // Since the list was cleared above, an error normally lands in the retry-dialog
                // branch.
                if (adapter.data.isEmpty()) {
                    showRetryDialog()
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                }
            }

            override fun onSuccess(r: Any?) {
                val response:SearchResultResponse = r as SearchResultResponse
                if (!isActivityAvailable()) return
                requireView().findViewById<LoadingView>(R.id.loadingView)!!.hideAll()
                response.count
                nextUrl = response.next
                val results = response.results
                // Null results are handled like an error, while an empty result on an empty list
                // shows the empty-list message.
                if (results == null) {
                    showRetryDialog()
                } else if (results.isEmpty()) {
                    if (adapter.data.isEmpty()) {
                        requireView().findViewById<LoadingView>(R.id.loadingView)!!
                            .showError(getString(R.string.category_list_empty))
                    } else {
                        adapter.loadMoreModule.loadMoreFail()
                    }
                } else {
                    adapter.setList(response.results)
                    if (TextUtils.isEmpty(nextUrl)) {
                        // The flag is the adapter's gone argument: 5 results pass true and 20
                        // results pass false.
                        adapter.loadMoreModule.loadMoreEnd(
                            adapter.data.size < 12
                        )
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
        }
        // Requests the first page with searchPage(keyword, 0, 1, 24). keyword is set on every path
        // that reaches here, including the dialog retry, which only exists after this method ran.
        presenter.request(
            RetrofitClient.createService(SearchApi::class.java)
                .searchPage(keyword!!, 0, 1, ITEM_COUNT_EACH_PAGE),
            SearchResultHandler(callback),
            ErrorRelayX(callback)
        )
        return false
    }

    /**
     * Hides the keyboard of the currently focused window; it runs on pause and after each new
     * search.
     */
    private fun hideSoftKeyboard() {
        val imm: InputMethodManager? =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                activity?.getCurrentFocus()?.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Does nothing when the activity is unavailable; otherwise its confirm and cancel buttons map
     * to DialogButtonListener indexes 0 and 1.
     */
    private fun showRetryDialog() {
        if (isActivityUnavailable()) return
        val title: String = getString(R.string.dialog_title_tip)
        val msg: String = getString(R.string.fetch_category_error)
        val positive: String = getString(R.string.btn_confirm)
        val onPositiveBtnClickListener: DialogButtonListener = DialogButtonListener(0, this)
        val negative: String = getString(R.string.btn_cancel)
        val onNegativeBtnClickListener: DialogButtonListener = DialogButtonListener(1, this)
        showConfirmDialog(
            title,
            msg,
            positive,
            onPositiveBtnClickListener,
            negative,
            onNegativeBtnClickListener
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initBundle, so a recreated view registers again.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    /**
     * Delivered on the main thread, so keyword and the adapter are changed there. Repeating the
     * current keyword is ignored and does not refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: SearchEvent) {
        if (!isActivityAvailable()) return
        if (keyword == event.key) return
        keyword = event.key
        adapter.setList(ArrayList())
        requireView().findViewById<LoadingView>(R.id.loadingView)!!.showLoading()
        // A true return means no request was sent, so the loading view shown just above is hidden
        // again while the retry dialog shows.
        if (loadSearchResults()) {
            requireView().findViewById<LoadingView>(R.id.loadingView)!!.hideAll()
        }
        hideSoftKeyboard()
    }

    // index 0: dismiss and retry the search, index 1: dismiss only
    internal class DialogButtonListener(i:Int, fragment:SearchResultFragment) : View.OnClickListener {
        /**
         * Chooses the action in onClick; any value other than 0 or 1 throws.
         */
        private val index = i
        val fragment = fragment
        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    if (!fragment.isActivityUnavailable()) {
                        fragment.confirmDialog?.dismiss()
                        // Retrying runs the whole first-page load again, which reopens the dialog
                        // if the device is still offline.
                        fragment.loadSearchResults()
                    }
                }
                1 -> if (!fragment.isActivityUnavailable()) {
                    fragment.confirmDialog?.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Page size sent with the first-page request.
         */
        const val ITEM_COUNT_EACH_PAGE: Int = 24
        /**
         * Argument key read in initBundle for the initial keyword.
         */
        const val EXTRA_SEARCH_KEYWORD: String = "search_result"
    }
}
