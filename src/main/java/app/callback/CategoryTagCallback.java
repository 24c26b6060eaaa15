package app.callback;

import com.obleza.main.model.CategorySearchTagModel;

/**
 * Reports the picked tag by group index and tag index, together with its item.
 */
public interface CategoryTagCallback {
    void onCategorySelected(int groupIndex, int tagIndex, CategorySearchTagModel.CategorySearchModel item);
}
