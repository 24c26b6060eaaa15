/*
 * Called with a Long count during the splash screen to decide whether to leave for the main
 * screen. Once the count reaches timeout minus one it leaves unconditionally. Before that it
 * leaves only when an open ad counts as ready and the count is at least 14. The readiness test
 * depends on ReOpenAdTools.isOpenAdReady and on the first advertiser entry in AdSlotZero's config;
 * when isOpenAdReady is false, AdSlotNine's loader is checked instead.
 */
package app.ui.listener;

import android.util.Log;

import com.obleza.adutils.utils.ReOpenAdTools;
import com.obleza.main.SplashActivity;

import java.util.ArrayList;

import app.ads.base.AdController;
import app.ads.admob.AdmobAppOpen;
import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import app.ad.plan.AdSlot;
import app.ad.plan.AdSlotNine;
import app.ad.plan.AdSlotZero;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SplashTimeoutCallback extends Lambda<Unit> implements Function1<Long, Unit> {
    public final SplashActivity activity;
    /**
     * Compared with each count passed to invoke: with timeout 10, counts 0 to 8 can never reach
     * 14, so no ready ad leads to the main screen, and count 9 takes the give-up branch.
     */
    public final long timeout;

    public SplashTimeoutCallback(SplashActivity splashActivity, long j) {
        super(1);
        this.activity = splashActivity;
        this.timeout = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Long obj) {
        long longValue = obj.longValue();
        // Gives up on the open ad once the timeout is nearly reached
        if (longValue >= this.timeout - 1) {
            Log.d("wbAd", "admob开屏加载时间太长，第一次不会展示了");
            SplashActivity.goToMain(this.activity);
        } else if (ReOpenAdTools.INSTANCE.isOpenAdReady()) {
            AdSlot adSlot = AdSlotZero.INSTANCE;
            AdContent2 adContent2 = adSlot.adConfig;
            ArrayList<AdvertiserInfo> arrayList = adContent2 != null ? adContent2.adInfo : null;
            AdvertiserInfo first = arrayList != null ? CollectionsKt.firstOrNull(arrayList) : null;
            // When there is no first advertiser entry, or its advertiser is not 1, readiness
            // depends only on the loader's isLoaded flag.
            if (first == null || first.advertiser != 1) {
                AdController adController = adSlot.adLoader;
                if (adController != null ? adController.isLoaded : false) {
                    Log.d("wbAd", "admob开屏加载成功");
                    // Even with a loaded ad, smaller counts return without action and rely on a
                    // later call to reach 14.
                    if (longValue >= 14) {
                        SplashActivity.goToMain(this.activity);
                    }
                }
            } else {
                AdController adController2 = adSlot.adLoader;
                // An AdmobAppOpen loader must also report isFresh(). Any other loader type falls
                // back to isLoaded.
                if (adController2 instanceof AdmobAppOpen) {
                    AdmobAppOpen admobAppOpen = (AdmobAppOpen) adController2;
                    if (admobAppOpen != null ? admobAppOpen.isFresh() : false) {
                        Log.d("wbAd", "admob开屏加载成功");
                        if (longValue >= 14) {
                            SplashActivity.goToMain(this.activity);
                        }
                    }
                } else if (adController2 != null ? adController2.isLoaded : false) {
                    Log.d("wbAd", "admob开屏加载成功");
                    if (longValue >= 14) {
                        SplashActivity.goToMain(this.activity);
                    }
                }
            }
        } else {
            // Used only when the zero slot's open ad is not reported ready.
            AdSlot adSlot2 = AdSlotNine.INSTANCE;
            AdController adController3 = adSlot2.adLoader;
            if (adController3 != null ? adController3.isLoaded : false) {
                Log.d("wbAd", "admob开屏加载成功");
                if (longValue >= 14) {
                    SplashActivity.goToMain(this.activity);
                }
            }
        }
        // Always returns Unit; every effect happens through goToMain and logging.
        return Unit.INSTANCE;
    }
}
