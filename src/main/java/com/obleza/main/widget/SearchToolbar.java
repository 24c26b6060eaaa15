/*
 * Search bar with a cancel button, a search area and a text field; submitted keys go to a
 * ResultCallback. Its listeners are attached in onFinishInflate, which Android calls when this
 * toolbar is inflated from a layout. Cancel and the search area use SearchToolbarClickListener
 * with action codes 0 and 1, while the keyboard's search action submits the field directly.
 * lastSearchKey filters only the keyboard submissions.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ResultCallback;

import com.cntvall.mvideo.R;

import java.util.HashMap;

public final class SearchToolbar extends RelativeLayout {
    /**
     * Last text submitted from the keyboard; equal text is not submitted again, so pressing search
     * twice on cat calls onResult once.
     */
    public String lastSearchKey;

    public ResultCallback listener;
    public HashMap viewCache;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_toolbar, this, true);
    }

    public final ResultCallback getListener() {
        return this.listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findView(R.id.title_cancel_tv)).setOnClickListener(new SearchToolbarClickListener(0, this));
        ((RelativeLayout) findView(R.id.title_search_rl)).setOnClickListener(new SearchToolbarClickListener(1, this));
        ((EditText) findView(R.id.search_content_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                EditText searchContentET = (EditText) findView(R.id.search_content_et);
                String obj = searchContentET.getText().toString();
                // 3 == IME search action
                if (actionId == 3 && !TextUtils.equals(lastSearchKey, obj) && !TextUtils.isEmpty(obj)) {
                    lastSearchKey = obj;
                    ResultCallback cb = getListener();
                    if (cb != null) {
                        cb.onResult(obj);
                    }
                }
                // Returns true for every editor action, search or not, so the field consumes them
                // all.
                return true;
            }
        });
        ((EditText) findView(R.id.search_content_et)).requestFocus();
    }

    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * 自动填充搜索词
     */
    public final void setSearchKey(String searchKey) {
        // A null key leaves the field unchanged.
        if (searchKey != null) {
            EditText contentET = (EditText) findView(R.id.search_content_et);
            if (contentET != null) {
                contentET.setText(searchKey);
            }
            EditText contentET2 = (EditText) findView(R.id.search_content_et);
            if (contentET2 != null) {
                // Places the cursor after the text, for example at 3 for abc.
                contentET2.setSelection(searchKey.length());
            }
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
