package app.home.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.LoginCallback
import com.cntvall.mvideo.R
import com.obleza.common.widget.LoadingView
import com.obleza.main.fragment.HomeTabOtherFragment
import com.obleza.main.model.CategorySearchResultModel

class CategoryResultCallback(val frag: HomeTabOtherFragment) :
    LoginCallback<CategorySearchResultModel> {
    override fun onError(ex: Throwable) {
        // Results that arrive after the host has gone are ignored.
        if (frag.isActivityUnavailable()) return
        frag.requireView().findViewById<LoadingView>(R.id.loadingView).hideAll()
        // Shows the error page only when nothing is loaded yet. Otherwise the loaded items stay
        // and the footer shows the failure.
        if (frag.mCategoryAdapter.data.isEmpty()) {
            frag.requireView().findViewById<LoadingView>(R.id.loadingView).showError(
                frag.getString(R.string.category_list_empty))
        } else {
            frag.mCategoryAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onSuccess(t: CategorySearchResultModel) {
        if (frag.isActivityUnavailable()) return
        if (t.album?.results?.isEmpty() == true) {
            frag.requireView().findViewById<LoadingView>(R.id.loadingView).hideAll()
            if (frag.mCategoryAdapter.data.isEmpty()) {
                frag.requireView().findViewById<LoadingView>(R.id.loadingView).showError(
                    frag.getString(R.string.category_list_empty)
                )
                // Ends paging, so an empty first result does not trigger load-more.
                frag.mCategoryAdapter.loadMoreModule.loadMoreEnd(true)
            } else
                frag.mCategoryAdapter.loadMoreModule.loadMoreFail()
        } else {
            // The page number advances only when results arrive.
            frag.mPageNum++
            frag.mTotalCount = t.album.count
            // The first page replaces the list, and later pages are appended.
            if (frag.mCategoryAdapter.data.isEmpty())
                frag.mCategoryAdapter.setList(t.album.results)
            else
                frag.mCategoryAdapter.addData(t.album.results)
            // Paging continues while fewer items are loaded than the total. For example, 40 of 100
            // continues, and 100 of 100 ends.
            if (frag.mCategoryAdapter.data.size < frag.mTotalCount)
                frag.mCategoryAdapter.loadMoreModule.loadMoreComplete()
            else frag.mCategoryAdapter.loadMoreModule.loadMoreEnd(false)
            frag.requireView().findViewById<RecyclerView>(R.id.categoryRecycler).visibility = View.VISIBLE
            frag.requireView().findViewById<LoadingView>(R.id.loadingView).hideAll()
        }
    }
}
