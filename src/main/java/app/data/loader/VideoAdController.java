/*
 * Maps ad SDK events for a video detail screen onto three supplied Kotlin callbacks. A load error
 * falls back to an ad cached under adId and shows it as an interstitial through the presenter, or
 * calls onSkip if none is cached. An event calls onClick and then, for two specific ad ids, asks
 * that slot's loader to check the activity, calling onFail for any other id. onProgress marks the
 * reward as earned, and onComplete chooses onSkip when it was earned and onFail otherwise.
 */
package app.data.loader;

import android.app.Activity;

import app.ad.plan.AdSlot;
import app.ad.plan.AdSlotFive;
import app.ad.plan.AdSlotThree;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdContent2;
import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.main.present.VideoDetailPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every callback acts only while presenter.destroyed is false; otherwise it does nothing.
 */
public final class VideoAdController extends AdCallback {
    /**
     * Key for the cached-ad lookup in onError; this is separate from adInfo.adId, which onEvent
     * uses.
     */
    public final long adId;
    public final AdContent2 adInfo;
    public final Activity activity;
    public final Function0 onClick;
    public final Function0 onFail;
    public final Function0 onSkip;
    /**
     * Starts false, is set by onProgress and read by onComplete, and is never reset here.
     */
    public boolean rewarded;
    public final VideoDetailPresenter presenter;

    /**
     * The parameter order differs from the field order, so callers must match this signature
     * exactly.
     */
    public VideoAdController(VideoDetailPresenter presenter, Function0 onClick, AdContent2 adInfo, Activity activity, Function0 onFail, long adId, Function0 onSkip) {
        this.presenter = presenter;
        this.onClick = onClick;
        this.adInfo = adInfo;
        this.activity = activity;
        this.onFail = onFail;
        this.adId = adId;
        this.onSkip = onSkip;
    }

    @Override
    public void onError(int i) {
        if (this.presenter.destroyed) {
            return;
        }
        // 加载失败时改用本地缓存的广告
        AdContent2 adContent = AdRoomUtils.Companion.getInstance().adDao().loadAd(this.adId);
        if (adContent == null) {
            this.onSkip.invoke();
        } else {
            // The cached ad gets the same onClick and onSkip, but not onFail.
            this.presenter.showInterstitialAd(this.activity, adContent, this.onClick, this.onSkip);
        }
    }

    @Override
    public void onEvent(Object obj, int... iArr) {
        Intrinsics.checkNotNullParameter(iArr, "tag");
        if (!this.presenter.destroyed) {
            this.onClick.invoke();
            long adId = this.adInfo.adId;
            // Only these two ids route to a slot loader; for any other id both onClick and onFail
            // run.
            if (adId == 1100000005L) {
                AdSlot adSlotFive = AdSlotFive.INSTANCE;
                Activity activity2 = this.activity;
                AdController adLoader = adSlotFive.adLoader;
                // A null loader means nothing more happens for this slot.
                if (adLoader != null) {
                    adLoader.checkActivityAlive(activity2);
                }
            } else if (adId == 1100000003L) {
                AdSlot adSlotThree = AdSlotThree.INSTANCE;
                Activity activity3 = this.activity;
                AdController adLoader2 = adSlotThree.adLoader;
                if (adLoader2 != null) {
                    adLoader2.checkActivityAlive(activity3);
                }
            } else {
                this.onFail.invoke();
            }
        }
    }

    @Override
    public void onProgress(int i) {
        if (!this.presenter.destroyed) {
            // Any progress report, whatever its value, counts as earning the reward.
            this.rewarded = true;
        }
    }

    @Override
    public void onComplete() {
        if (!this.presenter.destroyed) {
            // For example, onComplete with no earlier onProgress calls onFail.
            if (this.rewarded) {
                this.onSkip.invoke();
            } else {
                this.onFail.invoke();
            }
        }
    }
}
