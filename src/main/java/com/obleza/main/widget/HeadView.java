/*
 * Title bar with a back button, a title and an optional edit text button. setTitleAndEdit sets the
 * title and wires the back button to the hosting Activity's onBackPressed. It shows the edit
 * button only when a listener is passed. findView caches child lookups by id.
 */
package com.obleza.main.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ContextUtils;

import com.cntvall.mvideo.R;

import java.util.HashMap;

public final class HeadView extends RelativeLayout {
    public View.OnClickListener editClickListener;
    public HashMap viewCache;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
    }

    public final void hideMenuText() {
        TextView tv = (TextView) findView(R.id.tvEdit);
        if (tv != null) {
            // 8 is View.GONE, so the edit text is hidden and takes no space.
            tv.setVisibility(8);
        }
    }

    public final void setTitleAndEdit(String title, View.OnClickListener... editClickListener) {
        // With no listener passed, the edit button keeps its current visibility; with several,
        // only the first is used.
        if (!(editClickListener.length == 0)) {
            this.editClickListener = editClickListener[0];
            TextView tvEdit = (TextView) findView(R.id.tvEdit);
            tvEdit.setVisibility(VISIBLE);
            ((TextView) findView(R.id.tvEdit)).setOnClickListener(editClickListener[0]);
        }
        ((FrameLayout) findView(R.id.backLayout)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The view's context is resolved to its Activity; if none is found, the click does
                // nothing.
                Activity activity = ContextUtils.getActivity(HeadView.this.getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        TextView tvTitle = (TextView) findView(R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * 这才是标题上的编辑按钮
     */
    public final void setMenuText(String title) {
        // Shows the edit text with a new label but sets no click listener; only setTitleAndEdit
        // attaches one.
        TextView tvMenuText = (TextView) findView(R.id.tvEdit);
        if (tvMenuText != null) {
            tvMenuText.setVisibility(VISIBLE);
            tvMenuText.setText(title);
        }
    }

    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) viewCache.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            viewCache.put(id, findViewById);
        }
        return findViewById;
    }
}
