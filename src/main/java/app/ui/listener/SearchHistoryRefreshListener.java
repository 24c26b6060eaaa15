package app.ui.listener;

import com.obleza.main.SearchActivity;
import com.obleza.main.model.HistoryEvent;

public final class SearchHistoryRefreshListener implements t.m.b.q.e {
    
    public SearchHistoryRefreshListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public final void a() {
        // Nothing is sent while isActive() is true; otherwise a HistoryEvent is sent.
        if (activity.isActive()) {
            return;
        }
        z.a.a.c.b().j(new HistoryEvent());
    }
    public final SearchActivity activity;
}
