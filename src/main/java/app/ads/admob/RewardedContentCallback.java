/*
 * Passes full-screen events of a shown rewarded ad to the owning AdmobRewarded's callback.
 * Dismissal becomes onComplete, display becomes onClose, and a failure to show becomes onError
 * carrying the SDK code. Earned rewards do not come through here but through the listener given in
 * AdmobRewarded.checkActivityAlive.
 */
package app.ads.admob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedContentCallback extends FullScreenContentCallback {

    public final AdmobRewarded owner;
    public final AdvertiserInfo adInfo;

    public RewardedContentCallback(AdmobRewarded instance, AdvertiserInfo adInfo) {

        this.owner = instance;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdCallback cb = owner.callback;
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onAdFailedToShowFullScreenContent(p0);
        // The raw AdError code goes to onError, then loadAd, then the log, in that order, before
        // cancelTimeout runs.
        int errorCode = p0.getCode();
        AdCallback cb = owner.callback;
        if (cb != null) {
            cb.onError(errorCode);
        }
        owner.loadAd(adInfo, errorCode);
        Log.d("wbAd", "AdmobRewardedAdUtils fail -> " + errorCode);
        owner.cancelTimeout();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdCallback cb = owner.callback;
        if (cb != null) {
            cb.onClose();
        }
    }
}
