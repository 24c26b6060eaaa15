package app.list.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.CategoryTagCallback
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.main.model.CategorySearchTagModel

class CategorySearchAdapter(private val categories: ArrayList<CategorySearchTagModel>) :
    RecyclerView.Adapter<CategorySearchAdapter.CategoryViewHolder>() {

    var callback: CategoryTagCallback? = null

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val callback = callback
        holder.radioGroup.setOnCheckedChangeListener(null)
        holder.radioGroup.removeAllViews()
        val data = category.data ?: return
        for ((index, item) in data.withIndex()) {
            val tag = LayoutInflater.from(holder.radioGroup.context)
                .inflate(R.layout.item_category_key_text, null) as RadioButton
            tag.text = item.name
            tag.id = index
            if (index == category.checkedPos) {
                tag.isChecked = true
            }
            val params = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // dp to px
            params.rightMargin =
                (3 * BaseApplication.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
            if (index == 0) {
                params.leftMargin =
                    (16 * BaseApplication.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
            }
            holder.radioGroup.addView(tag, params)
        }
        holder.radioGroup.setOnCheckedChangeListener(CategoryTagCheckListener(data, category, callback))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_search_key, parent, false)
        return CategoryViewHolder(itemView)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioGroup: RadioGroup = itemView.requireViewById(R.id.rg_category_key)
    }
}
