/*
 * Shows a list screen titled with the Genre passed in the "AROUTER_KEY_MORE_VIDEO" extra. It has a
 * back button and a search button, each wired through an OnNoDoubleClickListener. Search opens
 * SearchActivity with "key_search_gender" set to 1.
 */
package com.obleza.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.Genre;

import java.io.Serializable;
import java.util.HashMap;

import app.util.CommonUtils;
import app.base.BaseActivity;
import app.base.OnNoDoubleClickListener;

public final class MoreVideoListActivity extends BaseActivity {

    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list);
        Serializable extra;
        Intent intent = getIntent();
        if (intent != null) {
            extra = intent.getSerializableExtra("AROUTER_KEY_MORE_VIDEO");
        } else {
            extra = null;
        }

        // The cast fails if the extra is some other Serializable; a missing extra leaves genre
        // null and the title text null.
        Genre genre = (Genre) extra;
        TextView tvTitle = (TextView) findViewCached(R.id.tvTitle);
        tvTitle.setText(genre != null ? genre.getName() : null);
        ((FrameLayout) findViewCached(R.id.backLayout)).setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // Goes through the back dispatcher, so any registered back callbacks run before
                // the activity finishes.
                MoreVideoListActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }

            @Override
            public void onClick(View v) {
                // Passes the click to CommonUtils.dispatchNoDoubleClick with this listener; the
                // action itself is in onNoDoubleClick.
                CommonUtils.dispatchNoDoubleClick(this, v);
            }
        });
        ((FrameLayout) findViewCached(R.id.search)).setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MoreVideoListActivity.this, SearchActivity.class);
                intent.putExtra("key_search_gender", 1);
                MoreVideoListActivity.this.startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                CommonUtils.dispatchNoDoubleClick(this, view);
            }
        });
    }

    /**
     * Same per-id view cache as in MeActivity: one findViewById per id, kept in viewCache, with
     * null results looked up again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
