/*
 * Handles a submitted search query. The first query shows the search result fragment. Later
 * queries go out as a SearchEvent on the default EventBus while a fragment tagged searchResult
 * exists. The query is then stripped of double quotes and the listed punctuation, trimmed, and
 * saved through the activity's SearchPresenter unless nothing is left.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.obleza.main.SearchActivity;
import com.obleza.main.model.SearchEvent;
import com.obleza.main.present.SearchPresenter;

import java.util.Objects;
import java.util.regex.Pattern;

import app.callback.ResultCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import org.greenrobot.eventbus.EventBus;

public final class SearchQueryListener implements ResultCallback {
    
    public SearchQueryListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onResult(String str) {
        Intrinsics.checkNotNullParameter(str, "content");
        // The raw query is dispatched here before any cleaning, so the shown search can differ
        // from the saved keyword.
        if (activity.getSupportFragmentManager().findFragmentByTag("searchResult") == null) {
            activity.showSearchResult(str);
        } else {
            SearchEvent searchEvent = new SearchEvent();
            searchEvent.setKey(str);
            EventBus.getDefault().post(searchEvent);
        }
        SearchActivity searchActivity = activity;
        Objects.requireNonNull(searchActivity);
        // An empty query is still dispatched above but is never saved.
        if (!TextUtils.isEmpty((CharSequence) str)) {
            Regex quoteRegex = new Regex("\"");
            Intrinsics.checkNotNull(str);
            String unquoted = quoteRegex.replace(str, "");
            // Both ASCII and full-width punctuation in this class are removed while letters and
            // inner spaces stay, so "a,b c" becomes "ab c".
            String cleaned = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(unquoted).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(cleaned, "m.replaceAll(\"\")");
            // Trim characters up to ' ' from both ends
            int length = cleaned.length() - 1;
            int i = 0;
            boolean startFound = false;
            while (true) {
                if (i > length) {
                    break;
                }
                int blank = 1;
                // Index i moves forward past chars at or below space, then length moves back. "
                // ab " gives i=2 and length=3, so the keyword is "ab". An all-blank string ends
                // with i = length + 1 and an empty keyword.
                if (Intrinsics.compare((int) cleaned.charAt(!startFound ? i : length), 32) > 0) {
                    blank = 0;
                }
                if (!startFound) {
                    if (blank == 0) {
                        startFound = true;
                    } else {
                        i++;
                    }
                } else if (blank == 0) {
                    break;
                } else {
                    length--;
                }
            }
            String keyword = cleaned.subSequence(i, length + 1).toString();
            if (TextUtils.isEmpty((CharSequence) keyword)) {
                return;
            }
            SearchPresenter searchPresenter = (SearchPresenter) searchActivity.presenter.getValue();
            Intrinsics.checkNotNull(keyword);
            searchPresenter.saveKeyword(keyword);
            return;
        }
    }
    
    public final SearchActivity activity;
}
