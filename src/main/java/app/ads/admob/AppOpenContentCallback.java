/*
 * Relays full-screen events of a shown app-open ad to the owning AdmobAppOpen's callback.
 * Dismissal becomes onComplete, display becomes onClose, and a failure to show becomes onError
 * with the SDK code. The owner and adInfo are kept so that a show failure can also call the
 * owner's loadAd and cancelTimeout.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AppOpenContentCallback extends FullScreenContentCallback {

    public final AdmobAppOpen owner;
    public final AdvertiserInfo adInfo;

    public AppOpenContentCallback(AdmobAppOpen instance, AdvertiserInfo adInfo) {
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
        // The raw SDK code is used here, not run through parseErrorCode as on a load failure.
        int errorCode = p0.getCode();
        AdCallback cb = owner.callback;
        if (cb != null) {
            cb.onError(errorCode);
        }
        owner.loadAd(adInfo, errorCode);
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
