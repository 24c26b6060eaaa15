package app.ui.listener;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cntvall.mvideo.R;
import com.obleza.main.SplashActivity;

import java.util.Arrays;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ad.plan.AdSlot;
import app.ad.plan.AdSlotZero;
import kotlin.jvm.internal.Intrinsics;

/**
 * Splash open-ad callbacks. When isGone() is false, completion or error moves on to the main
 * screen; when it is true, the zero slot is released.
 */
public final class SplashAdListener extends AdCallback {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // app.ads.callback.AdCallback
    public void onComplete() {
        if (!this.activity.isGone()) {
            SplashActivity.goToMain(this.activity);
        } else {
            AdSlotZero.INSTANCE.reset(false);
        }
    }

    @Override // app.ads.callback.AdCallback
    public void onError(int i) {
        if (!this.activity.isGone()) {
            Log.d("wbAd", "splash -> onAdLoadFailed...");
            SplashActivity.goToMain(this.activity);
            return;
        }
        AdSlotZero.INSTANCE.reset(false);
    }

    @Override // app.ads.callback.AdCallback
    public void onEvent(Object obj, int... iArr) {
        Intrinsics.checkNotNullParameter(iArr, "tag");
        Intrinsics.checkNotNullParameter(Arrays.copyOf(iArr, iArr.length), "tag");
        // A loaded ad is placed only when isGone() is false and both the ad frame and the
        // progress layout exist. In every other case the zero slot is released.
        if (this.activity.isGone() || ((FrameLayout) this.activity.findViewCached(R.id.adFrame)) == null || ((LinearLayout) this.activity.findViewCached(R.id.layoutProgress)) == null) {
            AdSlotZero.INSTANCE.reset(false);
            return;
        }
        Log.d("wbAd", "splash -> onAdLoaded...");
        LinearLayout linearLayout = (LinearLayout) this.activity.findViewCached(R.id.layoutProgress);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutProgress");
        linearLayout.setVisibility(8);
        ((LinearLayout) this.activity.findViewCached(R.id.adRoot)).setBackgroundColor(-1);
        AdSlot adSlot = AdSlotZero.INSTANCE;
        SplashActivity splashActivity = this.activity;
        int i = R.id.adFrame;
        FrameLayout frameLayout = (FrameLayout) splashActivity.findViewCached(i);
        AdController adController = adSlot.adLoader;
        if (adController != null) {
            // Hands the ad frame to the zero slot's loader. This is skipped when the slot has no
            // loader.
            adController.onAdContainerChanged(frameLayout, 7);
        }
    }
}
