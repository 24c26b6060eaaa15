/*
 * Forwards full-screen events of a shown interstitial to the owning AdmobInterstitial's callback.
 * Dismissal becomes onComplete, display becomes onClose, and a failure to show becomes onError
 * with the SDK code. The owner and adInfo are kept so that a show failure can also pass that code
 * to the owner's loadAd.
 */
package app.ads.admob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final AdmobInterstitial owner;
    public final AdvertiserInfo adInfo;

    public InterstitialContentCallback(AdmobInterstitial instance, AdvertiserInfo adInfo) {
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
        Log.d("wbAd", "AdmobInterstitialAdUtils fail -> " + p0.getCode());
        // The code comes straight from AdError, whereas load failures go through parseErrorCode.
        int errorCode = p0.getCode();
        AdCallback cb = owner.callback;
        if (cb != null) {
            cb.onError(errorCode);
        }
        // Runs after the callback has already received onError with the same code.
        owner.loadAd(adInfo, errorCode);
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
