/*
 * Vertical panel that lists category search keys in a RecyclerView and passes a picked key on to a
 * listener. showKeys replaces the adapter with a new CategorySearchAdapter, whose callback
 * forwards each selection to onSearchKeySelected. findView caches child lookups by id.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapters.CategorySearchAdapter;
import app.callback.CategoryTagCallback;

import com.cntvall.mvideo.R;
import com.obleza.main.model.CategorySearchTagModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategorySearchKeyView extends LinearLayout {
    public CategoryTagCallback onSearchKeySelected;
    /**
     * Maps a view id to the child found for it; findView creates it lazily on first use.
     */
    public HashMap viewCache;

    public CategorySearchKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_category_key, this, true);
    }

    public final void showKeys(ArrayList<CategorySearchTagModel> keys) {
        // A null or empty list leaves whatever list is already shown untouched.
        if ((keys == null || keys.isEmpty())) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findView(R.id.keyRecycler);
        // Drops the previous adapter and its rows before the new list is installed.
        recyclerView.setAdapter((RecyclerView.Adapter<?>) null);
        ((RecyclerView) findView(R.id.keyRecycler)).removeAllViews();
        RecyclerView recyclerView2 = (RecyclerView) findView(R.id.keyRecycler);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        CategorySearchAdapter adapter = new CategorySearchAdapter(keys);
        adapter.setCallback(new CategoryTagCallback() {
            @Override
            public void onCategorySelected(int tagId, int classes, CategorySearchTagModel.CategorySearchModel keyModel) {
                // The listener is read at selection time, so one set after showKeys still receives
                // later selections.
                CategoryTagCallback cb = getOnSearchKeySelected();
                if (cb != null) {
                    cb.onCategorySelected(tagId, classes, keyModel);
                }
            }
        });
        RecyclerView recyclerView3 = (RecyclerView) findView(R.id.keyRecycler);
        recyclerView3.setAdapter(adapter);
    }

    /**
     * 获取搜索词被选中的监听
     */
    public final CategoryTagCallback getOnSearchKeySelected() {
        return this.onSearchKeySelected;
    }

    /**
     * 设置搜索词被选中的监听
     */
    public final void setOnSearchKeySelected(CategoryTagCallback callback) {
        this.onSearchKeySelected = callback;
    }

    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The boxed id is the key. A null lookup result is stored too, but because get then
        // returns null, the search runs again on the next call.
        View findViewById = (View) viewCache.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            viewCache.put(id, findViewById);
        }
        return findViewById;
    }
}
