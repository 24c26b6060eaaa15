/*
 * Singleton slot 1100000001 that, before each load, turns on the B-plan interval delay and the
 * preload of the first entry after an ad completes.
 */
package app.ad.plan;

import android.app.Activity;

import app.ads.callback.AdCallback;

public final class AdSlotFirstFill extends AdSlot {

    public static final AdSlotFirstFill INSTANCE = new AdSlotFirstFill();

    public AdSlotFirstFill() {
        super(1100000001L);
    }

    @Override
    public void loadAd(final Activity activity, final AdCallback adListener) {
        this.cacheEnabled = true;
        this.planBEnabled = true;
        super.loadAd(activity, adListener);
    }
}
