/*
 * Ad callback that stores the loaded ad object in ReOpenAdTools.lock. On failure or completion it
 * resets slot zero when ReOpenAdTools.adConfig has id 1100000000, and slot nine otherwise,
 * including when no config is set. Each reset keeps the slot's listener and clears only the
 * pending timer, the loader timers and the loading flag.
 */
package app.ad.plan;

import android.util.Log;

import com.obleza.adutils.utils.ReOpenAdTools;

import app.ads.callback.AdCallback;
import app.ads.model.AdContent2;

import java.util.Date;

public final class ReopenAdListener extends AdCallback {
    @Override
    public void onEvent(Object ad, int... tag) {
        Log.d("wbAd", "reopen...onAdLoaded -> ");
        ReOpenAdTools.lock = ad;
        new Date().getTime();
    }

    @Override
    public void onError(int code) {
        Log.d("wbAd", "reopen...onAdLoadFailed -> " + code);
        AdContent2 config = ReOpenAdTools.adConfig;
        if (config != null && config.adId == 1100000000L) {
            AdSlotZero.INSTANCE.reset(false);
        } else {
            AdSlotNine.INSTANCE.reset(false);
        }
    }

    @Override
    public void onComplete() {
        AdContent2 config = ReOpenAdTools.adConfig;
        if (config != null && config.adId == 1100000000L) {
            AdSlotZero.INSTANCE.reset(false);
        } else {
            AdSlotNine.INSTANCE.reset(false);
        }
    }
}
