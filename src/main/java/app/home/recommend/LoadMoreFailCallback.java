package app.home.recommend;

/**
 * Marks the load-more attempt as failed, unless the activity is gone. The error message is not
 * used.
 */
public final class LoadMoreFailCallback extends w.p.c.i implements w.p.b.l<String, w.j> {
    public final RecommendFragment owner;

    public LoadMoreFailCallback(RecommendFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        if (owner.isActivityAvailable()) {
            owner.getHomeAdapter().getLoadMoreModule().loadMoreFail();
        }
        return w.j.a;
    }
}
