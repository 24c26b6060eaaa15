package app.callback;

import com.obleza.main.model.CategorySearchTagModel;

/**
 * Reports the picked tag by its id and its row's classes, together with its item.
 */
public interface CategoryTagCallback {
    void onCategorySelected(int tagId, int classes, CategorySearchTagModel.CategorySearchModel item);
}
