/*
 * Abstract base for the ad controllers. It holds per-request state (callback, current
 * AdvertiserInfo, placement ID, load and closed flags) plus two RxJava timers. show checks the
 * activity and adPosition, stores the callback, optionally arms a load timeout, resolves the
 * placement ID and sends a request analytics event. startCountdown or startSkipCountdown then
 * drive a per-second label inside an ad root view and end in onComplete, and cancelTimers tears
 * both timers down. Failures reach AdCallback.onError as numeric codes: 0 for countdown problems,
 * 13 for timeout, 15 for an empty position and 17 for a dead activity.
 */
package app.ads.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdFactory;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import app.ads.ui.AdAnalytics;
import app.ads.ui.ErrorConsumer;
import app.ads.ui.ErrorEvent;
import app.ads.ui.NextConsumer;
import app.ads.ui.NoopFailureHandler;
import app.ads.ui.NoopSuccessHandler;
import app.ads.ui.RequestEvent;
import app.ads.ui.SafeEmitter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class AdController {
    /**
     * Cleared by loadAd and cancelTimers; nothing in this class sets it to true.
     */
    public boolean isLoaded;
    /**
     * Assigned only by show after its checks pass and null before that, which is why every timer
     * path null-checks it.
     */
    public AdCallback callback;
    public AdvertiserInfo currentAdInfo;
    /**
     * Countdown length in seconds, default 4. show replaces it with a positive adDuration and
     * never resets it, so a later show with adDuration 0 reuses the previous value.
     */
    public int timeoutSeconds = 4;
    /**
     * Placement ID resolved by the latest successful show; empty until then.
     */
    public String placementId = "";
    /**
     * Load-timeout timer armed by show; disposed by cancelTimeout or cancelTimers.
     */
    public Disposable timeoutDisposable;
    /**
     * Per-second label timer from startCountdown or startSkipCountdown; disposed by the click
     * listeners, the completion tick and cancelTimers.
     */
    public Disposable countdownDisposable;
    /**
     * Reset to false by show and set to true by cancelTimeout. TimeoutConsumer treats true as
     * already closed and skips the timeout report.
     */
    public boolean isClosed;

    /**
     * Empty hook that subclasses override to bind the ad into a container in layout showType.
     */
    public void onAdContainerChanged(ViewGroup root, int showType) {
    }

    /**
     * Reports a load failure. It clears isLoaded and emits an ErrorEvent with the advertiser,
     * errorCode and adId. The event is subscribed on Schedulers.c and observed on the main thread
     * with no-op handlers, so the caller never learns whether the report went through. adInfo must
     * be non-null.
     */
    public final void loadAd(AdvertiserInfo adInfo, int errorCode) {
        this.isLoaded = false;
        AdAnalytics adAnalytics = AdAnalytics.INSTANCE;
        ErrorEvent event = new ErrorEvent(adInfo.advertiser, errorCode, adInfo.adId);
        NoopSuccessHandler success = NoopSuccessHandler.INSTANCE;
        NoopFailureHandler fail = NoopFailureHandler.INSTANCE;
        // Observable.create does no work until subscribe is called below, so the event is only
        // built here, not sent.
        SafeEmitter source = new SafeEmitter<>(event, fail);
        Observable continuator = Observable.create(source);

        Scheduler io = Schedulers.io();
        continuator = continuator.subscribeOn(io);
        continuator = continuator.observeOn(AndroidSchedulers.mainThread());
        Consumer onNext = new NextConsumer(success);
        Consumer onError = new ErrorConsumer(fail);
        // The returned Disposable is not kept, so this report cannot be cancelled once started.
        continuator.subscribe(onNext, onError);
    }

    /**
     * Shows a skip countdown in adRoot's tvTime label. intervalRange emits ticks 0 through
     * timeoutSeconds, one per second, with the first at once. With timeoutSeconds 4 the label
     * reads 4, 3 and 2 seconds left. At tick 3 it becomes a clickable skip label, and at tick 4
     * onComplete fires and all timers stop. If the label is missing, the callback gets onError(0)
     * instead.
     */
    public final void startSkipCountdown(final ViewGroup adRoot) {
        Consumer onNext = new Consumer()  {

            @Override
            public final void accept(Object value) {
                Long tick = (Long)value;

                TextView view = (TextView)adRoot.findViewById(R.id.tvTime);
                TextView tvTime;
                if ((tvTime = view) != null) {
                    tvTime.setVisibility(View.VISIBLE);
                    // Clicks stay disabled until the last-but-one tick, so the ad cannot be
                    // skipped early.
                    tvTime.setOnClickListener(null);
                    String text = "";
                    text = String.format("还剩(%d秒)跳过广告", timeoutSeconds - tick);
                    tvTime.setText(text);
                    if (tick >= (long)(timeoutSeconds - 1)) {
                        tvTime.setOnClickListener(new SkipClickListener(AdController.this));
                        tvTime.setText("跳过广告");
                        if (tick >= (long)timeoutSeconds) {
                            AdCallback callback = AdController.this.callback;
                            if (callback != null) {
                                callback.onComplete();
                            }

                            // Disposed here and again inside cancelTimers; the second dispose has
                            // no effect.
                            Disposable disposable = AdController.this.countdownDisposable;
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            AdController.this.cancelTimers();
                        }
                    }
                } else {
                    // Without the label the countdown cannot be shown, so the ad fails with code
                    // 0. The lookup runs on every tick, so this happens on the first tick where
                    // the view is absent.
                    AdCallback callback = AdController.this.callback;
                    if (callback != null) {
                        callback.onError(0);
                    }

                    AdController.this.cancelTimers();
                }
            }
        };
        // Receives any exception from the timer or thrown by onNext above. It prints the trace,
        // stops the countdown, reports onError(0) and cancels the remaining timers.
        Consumer onError = new Consumer() {

            @Override
            public final void accept(Object value) {
                Throwable throwable = (Throwable)value;
                throwable.printStackTrace();
                Disposable disposable = AdController.this.countdownDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }

                AdCallback callback = AdController.this.callback;
                if (callback != null) {
                    callback.onError(0);
                }
                AdController.this.cancelTimers();
            }
        };
        // The tick count (timeoutSeconds + 1) is fixed at subscribe time, while the label
        // arithmetic reads timeoutSeconds live on each tick.
        Disposable countdownDisposable =
                Flowable.intervalRange(0L, (long)(timeoutSeconds + 1), 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        this.countdownDisposable = countdownDisposable;
    }

    /**
     * Same timer as startSkipCountdown, but the label is clickable from the first tick because a
     * CountdownClickListener is installed on every tick. With timeoutSeconds 4 the label counts 4
     * down to 0, and at tick 4 onComplete fires and the timers are cancelled.
     */
    public final void startCountdown(final ViewGroup adRoot) {
        Consumer onNext = new Consumer() {

            @Override
            public final void accept(Object value) {
                Long tick = (Long)value;
                TextView view = (TextView)adRoot.findViewById(R.id.tvTime);
                TextView tvTime;
                if ((tvTime = view) != null) {
                    tvTime.setVisibility(View.VISIBLE);
                    String text = "";
                    text = String.format("关闭(%d秒)", timeoutSeconds - tick);
                    tvTime.setText(text);
                    if (tick >= (long)timeoutSeconds) {
                        AdCallback callback = AdController.this.callback;
                        if (callback != null) {
                            callback.onComplete();
                        }
                        AdController.this.cancelTimers();
                    }

                    // Installed after the completion check, so the label also stays clickable on
                    // the final tick.
                    tvTime.setOnClickListener(new CountdownClickListener(AdController.this));
                } else {
                    AdCallback callback = AdController.this.callback;
                    if (callback != null) {
                        callback.onError(0);
                    }

                    AdController.this.cancelTimers();
                }
            }
        };
        Consumer onError = new Consumer() {

            @Override
            public final void accept(Object value) {
                Throwable throwable = (Throwable)value;
                throwable.printStackTrace();
                Disposable disposable = AdController.this.countdownDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }

                AdCallback callback = AdController.this.callback;
                if (callback != null) {
                    callback.onError(0);
                }

                AdController.this.cancelTimers();
            }
        };
        Disposable countdownDisposable =
                Flowable.intervalRange(0L, (long)(timeoutSeconds + 1), 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onNext, onError);
        this.countdownDisposable = countdownDisposable;
    }

    /**
     * Disposes whichever timers exist and clears isLoaded. Disposing an already disposed
     * Disposable has no effect, so repeated calls do nothing more.
     */
    public void cancelTimers() {
        Disposable disposable;
        if ((disposable = this.timeoutDisposable) != null) {
            disposable.dispose();
        }

        if ((disposable = this.countdownDisposable) != null) {
            disposable.dispose();
        }

        this.isLoaded = false;
    }

    /**
     * Returns the error code to report. When mediation adapter responses exist, the code comes
     * from the first adapter entry, or -9999 if that entry or its error is missing.
     * Without adapter responses, the top-level LoadAdError code is used.
     */
    public final int parseErrorCode(LoadAdError errorCode) {
        ResponseInfo responseInfo = errorCode.getResponseInfo();
        Collection adapterResponses;
        if (responseInfo != null) {
            adapterResponses = responseInfo.getAdapterResponses();
        } else {
            adapterResponses = null;
        }

        int noAdapterResponses;
        // An empty adapter list counts the same as a missing one, so the top-level code is used.
        if (adapterResponses != null && !adapterResponses.isEmpty()) {
            noAdapterResponses = 0;
        } else {
            noAdapterResponses = 1;
        }

        if (noAdapterResponses == 0) {
            ResponseInfo info = errorCode.getResponseInfo();
            if (info != null) {
                List<AdapterResponseInfo> responses = info.getAdapterResponses();
                if (responses != null) {
                    // firstOrNull gives null for an empty list, which leads to the -9999 result.
                    // Example: a first adapter failing with code 3 returns 3 and ignores the
                    // top-level code.
                    AdapterResponseInfo adapterInfo = kotlin.collections.CollectionsKt.firstOrNull(responses);
                    if (adapterInfo != null) {
                        AdError adError = adapterInfo.getAdError();
                        if (adError != null) {
                            int code = adError.getCode();
                            String adapterClassName = adapterInfo.getAdapterClassName();
                            String message = adError.getMessage();
                            Log.e("newAd", "中介 -> " + adapterClassName + ", " + code + ", msg=" + message);
                            return code;
                        }
                    }
                }
            }
            return -9999;
        } else {
            Log.e("newAd", "没中介 -> " + errorCode.getCode());
            return errorCode.getCode();
        }
    }

    /**
     * Outside test mode it returns adInfo.adPosition unchanged. In test mode, advertiser 1 gets a
     * fixed sample ID per adType, advertiser 2 gets the network's test ad type string plus a
     * placeholder suffix, and any other advertiser gets a placeholder ID. show resolves placements
     * with its own table and does not call this method, so changes here do not reach show.
     */
    public String getPlacementId(AdvertiserInfo adInfo) {
        String placementId;
        if (AdFactory.testMode) {
            if (adInfo.advertiser == 1) {

                switch (adInfo.adType) {
                    case 4:
                        placementId = "ca-app-pub-3940256099942544/8691691433";
                        break;
                    case 5:
                        placementId = "ca-app-pub-3940256099942544/5224354917";
                        break;
                    case 6:
                        placementId = "ca-app-pub-3940256099942544/6300978111";
                        break;
                    case 7:
                        placementId = "ca-app-pub-3940256099942544/1033173712";
                        break;
                    case 8:
                        placementId = "ca-app-pub-3940256099942544/1044960115";
                        break;
                    case 9:
                        placementId = "ca-app-pub-3940256099942544/1044960115";
                        break;
                    default:
                        placementId = "ca-app-pub-3940256099942544/6300978111";
                }
            } else if (adInfo.advertiser == 2) {
                String adTypeString;
                switch (adInfo.adType) {
                    case 4:
                        adTypeString = AdSettings.TestAdType.CAROUSEL_IMG_SQUARE_LINK.getAdTypeString();
                        break;
                    case 5:
                        adTypeString = AdSettings.TestAdType.VIDEO_HD_16_9_15S_APP_INSTALL.getAdTypeString();
                        break;
                    case 6:
                        adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                        break;
                    case 7:
                        adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                        break;
                    case 8:
                        adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                        break;
                    case 9:
                        adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                        break;
                    default:
                        adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                        break;
                }

                placementId = adTypeString + "#YOUR_PLACEMENT_ID";
            }
                else {
                switch (adInfo.adType) {
                    case 4:
                        placementId = "YOUR_AD_UNIT_ID_1";
                        break;
                    case 5:
                        placementId = "YOUR_AD_UNIT_ID_2";
                        break;
                    // adType 6 has no case in this branch and falls to the default placeholder.
                    case 7:
                        placementId = "YOUR_AD_UNIT_ID_4";
                        break;
                    case 8:
                        placementId = "YOUR_AD_UNIT_ID_4";
                        break;
                    case 9:
                        placementId = "YOUR_AD_UNIT_ID_4";
                        break;
                    default:
                        placementId = "YOUR_AD_UNIT_ID_5";
                }
            }
        } else {
            placementId = adInfo.adPosition;
        }

        return placementId;
    }

    public final boolean isActivityInvalid(Activity activity) {
        // The null check runs first, so isFinishing and isDestroyed are never called on null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * When a check fails, no field changes and no timer starts. An invalid activity for the types
     * that need one gives onError(17); otherwise an empty adPosition gives onError(15). callback
     * must be non-null because both error paths call it directly.
     */
    public void show(Activity activity, AdvertiserInfo adInfo, AdCallback callback) {
        boolean needsActivity = false;

        // these ad types need a live activity
        if (adInfo.adType == 6 || adInfo.advertiser != 1 && adInfo.adType == 7 || adInfo.adType == 8 || adInfo.adType == 9) {
            needsActivity = true;
        }

        if (needsActivity && this.isActivityInvalid(activity)) {
            callback.onError(17);
        } else if (TextUtils.isEmpty((CharSequence)adInfo.adPosition)) {
            callback.onError(15);
        } else {
            this.callback = callback;
            this.isClosed = false;
            if (adInfo.adDuration > 0) {
                this.timeoutSeconds = adInfo.adDuration;
            }

            // A timeout of zero or less arms no timer, so no onError(13) can follow from this
            // request.
            if (adInfo.timeout > 0) {
                long time = (long)adInfo.timeout;

                // After the timeout expires, TimeoutConsumer reports code 13 unless cancelTimeout
                // has set isClosed first.
                timeoutDisposable = Flowable
                        .timer(time, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TimeoutConsumer<Long>(this),
                                new TimeoutErrorConsumer<Throwable>(this));
            }

            // Assigned after the timeout step, which uses the new info's own timeout.
            this.currentAdInfo = adInfo;
            String placementId;
            // Advertisers 1 to 4 have their own test tables. Any other advertiser uses the
            // placeholder set, the only one with an adType 10 entry.
            if (AdFactory.testMode) {
                if (adInfo.advertiser == 2) {
                    String adTypeString;
                    switch (adInfo.adType) {
                        case 4:
                            adTypeString = AdSettings.TestAdType.CAROUSEL_IMG_SQUARE_LINK.getAdTypeString();
                            break;
                        case 5:
                            adTypeString = AdSettings.TestAdType.VIDEO_HD_16_9_15S_APP_INSTALL.getAdTypeString();
                            break;
                        case 6:
                            adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                            break;
                        case 7:
                            adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                            break;
                        case 8:
                            adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                            break;
                        case 9:
                            adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                            break;
                        default:
                            adTypeString = AdSettings.TestAdType.IMG_16_9_APP_INSTALL.getAdTypeString();
                            break;
                    }
                    placementId = adTypeString + "#YOUR_PLACEMENT_ID";
                } else if (adInfo.advertiser == 1) {
                    switch (adInfo.adType) {
                        case 4:
                            placementId = "ca-app-pub-0000000000000000/0000000001";
                            break;
                        case 5:
                            placementId = "ca-app-pub-3940256099942544/5224354917";
                            break;
                        case 6:
                            placementId = "ca-app-pub-0000000000000000/0000000002";
                            break;
                        case 7:
                            placementId = "ca-app-pub-3940256099942544/3419835294";
                            break;
                        case 8:
                        case 9:
                            placementId = "ca-app-pub-0000000000000000/0000000003";
                            break;
                        default:
                            placementId = "ca-app-pub-3940256099942544/6300978111";
                            break;
                    }
                } else if (adInfo.advertiser == 3) {
                    switch (adInfo.adType) {
                        case 4:
                            placementId = "24534e1901884e398f1253216226017e";
                            break;
                        case 5:
                            placementId = "920b6145fb1546cf8b5cf2ac34638bb7";
                            break;
                        case 6:
                            placementId = "b195f8dd8ded45fe847ad89ed1d016da";
                            break;
                        default:
                            placementId = "11a17b188668469fb0412708c3d16813";
                            break;
                    }
                } else if (adInfo.advertiser == 4) {
                    switch (adInfo.adType) {
                        case 4:
                            placementId = "YOUR_AD_UNIT_ID_1";
                            break;
                        case 5:
                            placementId = "YOUR_AD_UNIT_ID_2";
                            break;
                        case 6:
                            placementId = "YOUR_AD_UNIT_ID_3";
                            break;
                        case 7:
                        case 8:
                        case 9:
                            placementId = "YOUR_AD_UNIT_ID_4";
                            break;
                        default:
                            placementId = "YOUR_AD_UNIT_ID_5";
                            break;
                    }
                } else {
                    switch (adInfo.adType) {
                        case 5:
                            placementId = "YOUR_PLACEMENT_ID_1";
                            break;
                        case 6:
                            placementId = "YOUR_PLACEMENT_ID_2";
                            break;
                        case 7:
                        case 8:
                        case 9:
                            placementId = "YOUR_PLACEMENT_ID_3";
                            break;
                        case 10:
                            placementId = "YOUR_PLACEMENT_ID_4";
                            break;
                        default:
                            placementId = "YOUR_PLACEMENT_ID_5";
                            break;
                    }
                }
            } else {
                placementId = adInfo.adPosition;
            }
            // Kept on the instance so it stays available after show returns.
            this.placementId = placementId;
            AdAnalytics adAnalytics = AdAnalytics.INSTANCE;
            // Sends the RequestEvent the same fire-and-forget way loadAd sends its ErrorEvent.
            Observable continuator = Observable.create(new SafeEmitter<>(new RequestEvent(adInfo), NoopFailureHandler.INSTANCE));
            Scheduler io = Schedulers.io();
            continuator = continuator.subscribeOn(io);
            continuator = continuator.observeOn(AndroidSchedulers.mainThread());
            Consumer onNext = new NextConsumer(NoopSuccessHandler.INSTANCE);
            Consumer onError = new ErrorConsumer(NoopFailureHandler.INSTANCE);
            continuator.subscribe(onNext, onError);
        }
    }



    /**
     * Disposes the load timeout only if it is still pending, and always marks the controller
     * closed. isClosed is set even when no timer exists; TimeoutConsumer checks it and skips the
     * timeout report.
     */
    public void cancelTimeout() {
        Disposable disposable = this.timeoutDisposable;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable = this.timeoutDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }

        this.isClosed = true;
    }

    /**
     * Only reports onError(17) through the stored callback. It neither cancels timers nor changes
     * state, so callers decide what to tear down.
     */
    public void checkActivityAlive(Activity activity) {
        if (this.isActivityInvalid(activity)) {
            AdCallback callback = this.callback;
            if (callback != null) {
                callback.onError(17);
            }
        }

    }
}
