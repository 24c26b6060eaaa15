/*
 * Marks the owner's load-more as failed when a page request reports an error. The error text is
 * ignored, and nothing happens once the host activity is gone.
 */
package app.home.recommend;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadMoreFailCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final RecommendFragment owner;

    public LoadMoreFailCallback(RecommendFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(String str) {
        if (owner.isActivityAvailable()) {
            owner.getMAdapter().getLoadMoreModule().loadMoreFail();
        }
        return Unit.INSTANCE;
    }
}
