/*
 * Watches the search screen's fragment back stack and posts a sticky HistoryEvent on the default
 * EventBus after each change.
 */
package app.ui.listener;

import com.obleza.main.SearchActivity;
import com.obleza.main.model.HistoryEvent;

import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

public final class SearchHistoryRefreshListener implements FragmentManager.OnBackStackChangedListener {
    
    public SearchHistoryRefreshListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public final void onBackStackChanged() {
        // Nothing is sent while isFinishingOrDestroyed() is true; otherwise a HistoryEvent is sent.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // postSticky keeps this latest event so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(new HistoryEvent());
    }
    public final SearchActivity activity;
}
