/*
 * Turns a RadioGroup selection inside one category tag group into a chosen keyword: the checked
 * value is used as an index into keyModels, stored as checkedPos on the tag model, and reported to
 * the callback together with the entry's id and the group's classes value. Each radio button's
 * view id must equal its position in keyModels for the right entry to be picked.
 */
package app.list.adapters;

import android.widget.RadioGroup;

import app.callback.CategoryTagCallback;

import com.obleza.main.model.CategorySearchTagModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 分类标签选项，关键字
 */
public final class CategoryTagCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ArrayList keyModels;
    public final CategorySearchTagModel tagModel;
    public final CategoryTagCallback callback;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // RadioGroup passes the checked button's view id, or -1 when the check is cleared; -1 and
        // any value at or beyond the list size are ignored, so nothing is stored or reported for
        // them.
        if (this.keyModels.size() > i && i != -1) {
            CategorySearchTagModel.CategorySearchModel keyModel = (CategorySearchTagModel.CategorySearchModel) this.keyModels.get(i);
            CategorySearchTagModel categorySearchTagModel = this.tagModel;
            // checkedPos is updated even when no callback is set.
            categorySearchTagModel.checkedPos = i;
            CategoryTagCallback categoryCallback = this.callback;
            if (categoryCallback != null) {
                int id = keyModel.id;
                int classes = categorySearchTagModel.classes;
                Intrinsics.checkNotNullExpressionValue(keyModel, "keyModel");
                categoryCallback.onCategorySelected(id, classes, keyModel);
            }
        }
    }

    public CategoryTagCheckListener(ArrayList list, CategorySearchTagModel categorySearchTagModel, CategoryTagCallback categoryCallback) {
        this.keyModels = list;
        this.tagModel = categorySearchTagModel;
        this.callback = categoryCallback;
    }

}
