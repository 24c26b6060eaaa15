/*
 * Singleton slot 1100000002 that turns on the B-plan interval delay before each load and can clear
 * a banner container by emptying it, hiding it and cancelling the loader's timers.
 */
package app.ad.plan;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;

public final class AdSlotBanner extends AdSlot  {

    public static final AdSlotBanner INSTANCE = new AdSlotBanner();

    public AdSlotBanner() {
        super(1100000002L);
    }

    @Override
    public void loadAd(final Activity activity, final AdCallback adListener) {
        this.planBEnabled = true;
        super.loadAd(activity, adListener);
    }

    public final void clearBanner(ViewGroup adViewGroup) {
        if (adViewGroup != null) {
            adViewGroup.removeAllViews();
        }

        if (adViewGroup != null) {
            // 8 is View.GONE, so the container also gives up its layout space.
            adViewGroup.setVisibility(8);
        }

        AdController adController = adLoader;
        if (adController != null) {
            adController.cancelTimers();
        }
    }
}
