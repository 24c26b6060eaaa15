/*
 * Click handler shared by SearchToolbar's cancel and search views. An action code picks the
 * behaviour, and the target is cast to SearchToolbar. Code 0 calls onBackPressed on the hosting
 * activity; code 1 cleans the typed text and hands a non-empty result to the toolbar's listener.
 */
package com.obleza.main.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import app.callback.ResultCallback;
import app.util2.ContextUtils;

import com.cntvall.mvideo.R;

import java.util.regex.Pattern;

public final class SearchToolbarClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Typed as Object, but both branches cast it to SearchToolbar, so a target of any other type
     * fails with ClassCastException on click.
     */
    public final Object target;

    public SearchToolbarClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ComponentActivity activity = ContextUtils.getAppCompatActivity(((SearchToolbar) this.target).getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            case 1:
                EditText contentET = (EditText) ((SearchToolbar) this.target).findView(R.id.search_content_et);
                String searchKey = contentET.getText().toString();
                SearchToolbar searchToolbar = (SearchToolbar) this.target;
                //删除英文引号
                String nativeValue = Pattern.compile("\"").matcher(searchKey).replaceAll("");

                // Removes the ASCII and full-width punctuation listed in the class; space is not
                // in it, so spaces inside the text stay.
                Pattern compile = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

                String replaceString = compile.matcher(nativeValue).replaceAll("");

                //去空格
                int start = 0;
                int end = replaceString.length() - 1;
                boolean startFound = false;
                // Trims characters at or below a space: start moves right until a visible
                // character, then end moves left. Traced: input "cat!" wrapped in spaces loses its
                // quotes, then the !, then the outer spaces, leaving cat. An all-blank string
                // moves start past end and yields an empty result.
                while (start <= end) {
                    boolean blank = replaceString.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                        } else {
                            ++start;
                        }
                    } else {
                        if (!blank) {
                            break;
                        }
                        --end;
                    }
                }
                String trimmed = replaceString.subSequence(start, end + 1).toString();

                // Input made only of spaces or removed punctuation ends up empty and is not sent.
                if(!TextUtils.isEmpty(trimmed)) {
                    ResultCallback listener = searchToolbar.getListener();
                    if (listener != null) {
                        listener.onResult(trimmed);
                    }
                }
                return;
            default:
                // throw null raises NullPointerException for any action code other than 0 or 1.
                throw null;
        }
    }
}
