/*
 * Singleton slot 1100000008; isCached reports whether its current loader exists and has its
 * isLoaded flag set.
 */
package app.ad.plan;

import app.ads.base.AdController;

public final class AdSlotRefresh extends AdSlot {
    public static final AdSlotRefresh INSTANCE = new AdSlotRefresh();

    public AdSlotRefresh() {
        super(1100000008L);
    }

    public final boolean isCached() {
        AdController adController = this.adLoader;
        return adController != null && adController.isLoaded;
    }
}
