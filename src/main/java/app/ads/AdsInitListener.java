/*
 * Runs once the Google Mobile Ads SDK finishes initialising. It mutes ad audio app-wide, logs each
 * mediation adapter's status, and then lets ReOpenAdTools react if an open ad is already ready. A
 * single shared instance is exposed statically, so registering it allocates nothing.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obleza.adutils.utils.ReOpenAdTools;

import java.util.Map;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener instance = new AdsInitListener();

    @Override
    public final void onInitializationComplete(final InitializationStatus it) {
        MobileAds.setAppMuted(true);  //视频广告全部静音播放
        Map<String,AdapterStatus> statusMap = it.getAdapterStatusMap();
        for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
            // A null adapter status logs the literal text null instead of throwing.
            Log.d("wbAd", new StringBuilder("admob init...").append(entry.getKey()).append(", ").append(entry.getValue() != null ? entry.getValue().getDescription() : null).toString());
        }
        if (ReOpenAdTools.INSTANCE.isOpenAdReady()) {
            ReOpenAdTools.INSTANCE.onAppBackground();
        }
    }

}
