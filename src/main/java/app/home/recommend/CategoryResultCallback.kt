/*
 * Applies one page of category search results to a HomeTabOtherFragment. It fills or extends
 * categoryAdapter, advances pageNum, stores totalCount, and sets the load-more and loading-view
 * state. Both callbacks do nothing when frag.isActivityUnavailable() is true. Both show the
 * empty-list error only when the adapter has no items yet; otherwise they report through
 * loadMoreModule.
 */
package app.home.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.callback.LoginCallback
import com.cntvall.mvideo.R
import com.obleza.common.widget.LoadingView
import com.obleza.main.fragment.HomeTabOtherFragment
import com.obleza.main.model.CategorySearchResultModel

class CategoryResultCallback(val frag: HomeTabOtherFragment) :
    LoginCallback {
    override fun onError(ex: Throwable) {
        if (frag.isActivityUnavailable()) return
        frag.requireView().requireViewById<LoadingView>(R.id.loadingView).hideAll()
        if (frag.categoryAdapter.data.isEmpty()) {
            frag.requireView().requireViewById<LoadingView>(R.id.loadingView).showError(
                frag.getString(R.string.category_list_empty))
        } else {
            frag.categoryAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onSuccess(result: Any?) {
        val t = result as CategorySearchResultModel
        if (frag.isActivityUnavailable()) return
        // Only a non-null, empty results list takes this branch; a null list goes to the else
        // branch.
        if (t.album?.results?.isEmpty() == true) {
            frag.requireView().requireViewById<LoadingView>(R.id.loadingView).hideAll()
            if (frag.categoryAdapter.data.isEmpty()) {
                frag.requireView().requireViewById<LoadingView>(R.id.loadingView).showError(
                    frag.getString(R.string.category_list_empty)
                )
                frag.categoryAdapter.loadMoreModule.loadMoreEnd(true)
            } else
                frag.categoryAdapter.loadMoreModule.loadMoreEnd(false)
        } else {
            // pageNum advances only after a non-empty page, so an error or an empty reply leaves
            // the next request on the same page.
            frag.pageNum++
            frag.totalCount = t.album.count
            if (frag.categoryAdapter.data.isEmpty())
                frag.categoryAdapter.setList(t.album.results)
            else
                frag.categoryAdapter.addData(t.album.results)
            // With totalCount 45, 40 loaded items keep load-more open, and a later page that
            // brings the count to 45 ends it.
            if (frag.categoryAdapter.data.size < frag.totalCount)
                frag.categoryAdapter.loadMoreModule.loadMoreComplete()
            else frag.categoryAdapter.loadMoreModule.loadMoreEnd(false)
            frag.requireView().requireViewById<RecyclerView>(R.id.categoryRecycler).visibility = View.VISIBLE
            frag.requireView().requireViewById<LoadingView>(R.id.loadingView).hideAll()
        }
    }
}
