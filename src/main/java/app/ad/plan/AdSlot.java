/*
 * Drives one ad slot's request cycle, keyed by adId. loadAd stores the caller's listener and loads
 * the slot's advertiser list from the Room DAO when none is cached, taking the plan and interval
 * from it. It then resets and passes the first entry to loadWithInterval, which either requests at
 * once or waits out the rest of the interval. requestNewAd reuses or builds an AdController and
 * shows through it, relaying its callbacks to adListener. A failed first request retries once with
 * the list's second entry as a fill request. The methods share the mutable loading,
 * lastRequestTime, timeoutDisposable, adLoader and adListener fields.
 */
package app.ad.plan;

import android.app.Activity;
import android.util.Log;

import com.obleza.adutils.db.AdRoomUtils;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import app.ads.ui.AdAnalytics;
import app.ads.ui.ClickEvent;
import app.ads.ui.ErrorConsumer;
import app.ads.ui.LoadingEvent;
import app.ads.ui.NextConsumer;
import app.ads.ui.NoopFailureHandler;
import app.ads.ui.NoopSuccessHandler;
import app.ads.ui.SafeEmitter;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import unnamed.LongFunctionConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 广告位基类
 */
public abstract class AdSlot {

    /**
     * Slot id, used as the Room lookup key, as the analytics and event key, and to pick the two
     * slots that refuse overlapping loads.
     */
    public final long adId;

    /**
     * Defaults of a 10-second interval and plan 0 (A) hold only until loadAd reads the stored
     * config.
     */
    public AdSlot(long adId) {
        this.adId = adId;
        this.intervalMillis = 10000L;
        this.plan = 0;
    }

    // 广告加载器
    public AdController adLoader;
    // 是否正在加载广告
    public boolean loading;
    // 上一次请求广告的时间
    public long lastRequestTime;
    // 延时加载广告
    public Disposable timeoutDisposable;

    // 使用哪个加载方案
    public int plan;
    // 缓存广告配置信息
    public AdContent2 adConfig;
    // 广告加载间隔
    public long intervalMillis;
    // 广告回调
    public AdCallback adListener;
    // 广告展示完成后是否请求缓存
    public boolean cacheEnabled;
    // B计划是否使用广告请求间隔
    public boolean planBEnabled;

    /** 根据时间间隔加载广告 */
    public final void loadWithInterval(final Activity activity, final AdvertiserInfo adInfo) {

        // Set before branching so a delayed request already counts as loading, which loadAd relies
        // on to drop repeat calls for slots 1100000001 and 1100000008.
        loading = true;

        if (plan == 0) {
            // A计划：不使用广告请求间隔，直接请求新广告
            Log.d("wbAd", "A计划 不使用广告请求间隔，直接请求新广告");
            requestNewAd(activity, adInfo, false);
        } else {
            if (!planBEnabled) {
                Log.d("wbAd", "B计划 不使用广告请求间隔，直接请求新广告");
                requestNewAd(activity, adInfo, false);
                return;
            }

            // B计划
            Log.d("wbAd", "B计划 准备加载广告..." + adId);
            // 计算距离上一次广告请求的时间
            long timeSinceLastRequest = System.currentTimeMillis() - lastRequestTime;
            Log.d("wbAd", "距离上次请求时间..." + (timeSinceLastRequest / 1000) + 's');

            // Waits only when the last request is inside the interval, e.g. interval 10000 ms and
            // last request 4000 ms ago gives a 6000 ms delay. With lastRequestTime still 0, the
            // elapsed time is huge and the request goes straight out; a non-positive elapsed time
            // also goes straight out.
            if (intervalMillis > timeSinceLastRequest && timeSinceLastRequest > 0) {

                // Drops any earlier pending timer so at most one delayed request is waiting at a
                // time.
                if (timeoutDisposable != null) {
                    timeoutDisposable.dispose();
                }
                // 需要等待的时间
                long delay = intervalMillis - timeSinceLastRequest;

                Log.d("wbAd", "延迟" + (delay / 1000.0) + "s加载...");

                // 延迟一段时间后执行广告请求操作。
                timeoutDisposable = Flowable.timer(delay, TimeUnit.MILLISECONDS)
                                            .doOnNext(new LongFunctionConsumer<>(0, NoopLongHandler.INSTANCE))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    new LongFunctionConsumer<>(1,
                                                            new Function1<Long, Unit>() {
                                                                // Fires on the main thread after the delay and sends
                                                                // the ordinary non-fill request with the arguments
                                                                // captured at scheduling time.
                                                                @Override
                                                                public Unit invoke(Long aLong) {
                                                                    requestNewAd(activity, adInfo, false);
                                                                    return Unit.INSTANCE;
                                                                }
                                                            })
                                            );
            } else {
                Log.d("wbAd", "直接可以请求新广告");
                requestNewAd(activity, adInfo, false);
            }
        }
    }

    /**
     * 取消延时请求和广告加载器的计时器，并重置加载状态。
     * clearListener 为 true 时同时清空广告回调。
     */
    public void reset(boolean clearListener) {
        Disposable disposable = this.timeoutDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        AdController loader = this.adLoader;
        if (loader != null) {
            loader.cancelTimers();
        }

        this.loading = false;
        if (clearListener) {
            this.adListener = null;
        }
    }

    // 广告请求，失败时按方案处理填充广告
    // isFillRequest 表示当前请求是否为填充广告请求
    public void requestNewAd(final Activity activity, final AdvertiserInfo adInfo, final boolean isFillRequest) {
        // Any exception while creating or showing the loader is caught below: the listener gets
        // onError(1) and the slot is fully reset.
        try {
            // A null entry, which the post-completion preload passes when the cached config has no
            // list, ends the request at once with onError(0) and clears loading.
            if (adInfo == null) {
                this.loading = false;
                Log.d("wbAd", "adInfo is null");
                AdCallback listener = this.adListener;
                if (listener != null) {
                    listener.onError(0);
                }
                return;
            } else {
                AdController adLoader = this.adLoader;
                AdvertiserInfo currentInfo;
                // The existing loader is kept only when both advertiser and adType match its
                // current info. Otherwise the old loader's timers are cancelled and the factory
                // builds a replacement.
                if (adLoader != null
                        && (currentInfo = adLoader.currentAdInfo) != null
                        && currentInfo.advertiser == adInfo.advertiser
                        && currentInfo.adType == adInfo.adType) {


                } else {
                    Log.d("wbAd", "创建新的AdLoader...");
                    if (adLoader != null) {
                        adLoader.cancelTimers();
                    }
                    this.adLoader = AdFactory.create(adInfo);
                }
            }

            // The factory may yield no loader, and that ends the request just like a null entry.
            if (this.adLoader == null) {
                Log.d("wbAd", "adLoader == null...");
                this.loading = false;
                AdCallback listener = this.adListener;
                if (listener != null) {
                    listener.onError(0);
                }
                return;
            }

            Log.e("wbAd", "调用loadAd方法 广告主 -> " + AdAnalytics.INSTANCE.platformName(adInfo.advertiser));
            // This stamp is what loadWithInterval measures its wait against, and fill requests
            // stamp it too.
            this.lastRequestTime = System.currentTimeMillis();
            this.loading = true;
            AdController adController = this.adLoader;
            if (adController != null) {
                adController.show(activity, adInfo, new AdCallback() {
                    @Override
                    public void onError(int code) {
                        Log.d("wbAd", "onAdLoadFailed " + code);
                        // A failed fill request, under either plan, logs event_fillAd with the
                        // code and ends in handleLoadFailure, so fills never chain. A failed first
                        // request tries the fill entry, except under plan B with code 13.
                        if (plan == 0) {
                            // A计划
                            if (isFillRequest) {
                                Log.d("wbAd", "A计划 填充广告请求失败 " + code);
                                AdAnalytics analytics = AdAnalytics.INSTANCE;
                                HashMap params = new HashMap<>();
                                params.put("errorCode", code);
                                analytics.logEvent("event_fillAd", params);
                                handleLoadFailure(code);
                            } else {
                                Log.d("wbAd", "A计划 处理失败");
                                Log.d("wbAd", "A计划 请求填充广告..." + code);
                                fillWithNextAd(code);
                            }
                        } else {
                            // B计划
                            if (isFillRequest) {
                                Log.d("wbAd", "B计划 填充广告请求失败 " + code);
                                AdAnalytics analytics = AdAnalytics.INSTANCE;
                                HashMap params = new HashMap<>();
                                params.put("errorCode", code);
                                analytics.logEvent("event_fillAd", params);
                                handleLoadFailure(code);
                            } else {
                                Log.d("wbAd", "B计划 处理失败");
                                if (code == 13) {
                                    Log.d("wbAd", "B计划 只给前端反馈请求失败，sdk继续执行");
                                    final AdCallback listener = adListener;
                                    if (listener != null) {
                                        listener.onError(code);
                                    }
                                    // Detaching the listener means later callbacks of this request
                                    // reach no caller, and loading stays true because no reset
                                    // runs here.
                                    adListener = null;
                                } else {
                                    Log.d("wbAd", "B计划 请求填充广告..." + code);
                                    fillWithNextAd(code);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoad() {
                        // Posts a ClickEvent for this slot on an io-to-main Observable whose
                        // success and error handlers do nothing.
                        Long slotId = adId;
                        if (slotId != null) {
                            ClickEvent clickEvent = new ClickEvent(slotId);
                            NoopSuccessHandler success = NoopSuccessHandler.INSTANCE;
                            NoopFailureHandler fail = NoopFailureHandler.INSTANCE;
                            Observable.create(new SafeEmitter<>(clickEvent, fail))
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(new NextConsumer(success), new ErrorConsumer(fail));
                        }
                    }

                    @Override
                    public void onEvent(Object obj, int... tag) {
                        Log.d("wbAd", "load success...");
                        AdAnalytics.INSTANCE.reportRequest(adId, true, -9999);

                        // Clearing loading here lets the next loadAd of the two guarded slots
                        // issue a new request.
                        AdSlot.this.loading = false;
                        final AdCallback listener = AdSlot.this.adListener;
                        if (listener != null) {
                            listener.onEvent(obj);
                        }
                    }

                    @Override
                    public void onClose() {
                        final AdCallback listener = adListener;
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        AdCallback adListener = AdSlot.this.adListener;
                        if (adListener != null) {
                            adListener.onComplete();
                        }
                        Log.e("wbAd", "onAdComplete...");
                        // reset(true) clears the listener, so onComplete must be forwarded first.
                        // The preload below then runs with no listener until the next loadAd
                        // assigns one.
                        reset(true);
                        // 展示完成后预加载下一条广告
                        if (adInfo.advertiser != 5) {
                            // Only slots that set cacheEnabled reload the first entry after a
                            // completed show; under plan B with planBEnabled it is delayed by the
                            // interval.
                            if (cacheEnabled) {
                                Log.e("wbAd", "请求缓存...");
                                AdContent2 adConfig = AdSlot.this.adConfig;
                                List<AdvertiserInfo> infos = adConfig != null ? adConfig.adInfo : null;
                                loadWithInterval(activity, infos != null ? CollectionsKt.firstOrNull(infos) : null);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        AdCallback adListener = AdSlot.this.adListener;
                        if (adListener != null) {
                            adListener.onProgress(progress);
                        }
                    }

                    // Final failure path: notify the listener if one is still attached, report the
                    // failed request except for code 13, then reset and drop the listener so the
                    // same error is not delivered twice.
                    private void handleLoadFailure(int code) {
                        if (adListener != null) {
                            Log.d("wbAd", "反馈前端失败...");
                            AdCallback listener = adListener;
                            if (listener != null) {
                                listener.onError(code);
                            }
                        } else {
                            Log.d("wbAd", "已经反馈过，此时直接destroy...");
                        }
                        if (code != 13) {
                            AdAnalytics.INSTANCE.reportRequest(adId, false, code);
                        }

                        loading = false;
                        reset(true);
                    }

                    // Only the list's second entry is ever used as the fill. For example, with
                    // entries [A, B], a failed A resets while keeping the listener and then
                    // requests B with isFillRequest true. If B fails, the error goes to the
                    // listener; a list of one entry fails straight away.
                    private void fillWithNextAd(int code) {
                        AdContent2 adConfig = AdSlot.this.adConfig;
                        int size = adConfig != null && adConfig.adInfo != null ? adConfig.adInfo.size() : 0;
                        if (size >= 2) {
                            AdContent2 currentConfig = AdSlot.this.adConfig;
                            AdvertiserInfo advertiserInfo = currentConfig != null && currentConfig.adInfo != null
                                    ? currentConfig.adInfo.get(1)
                                    : null;
                            if (advertiserInfo == null) {
                                Log.d("wbAd", "没有填充广告2");
                                handleLoadFailure(code);
                            } else {
                                Log.d("wbAd", "有填充广告...");
                                // reset(false) cancels the old loader's timers and any pending
                                // delayed request but keeps the caller's listener for the fill
                                // result.
                                AdSlot.this.reset(false);
                                AdSlot.this.requestNewAd(activity, advertiserInfo, true);
                            }
                        } else {
                            Log.d("wbAd", "没有填充广1");
                            handleLoadFailure(code);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            AdCallback adListener = this.adListener;
            if (adListener != null) {
                adListener.onError(1);
            }
            reset(true);
        }
    }

    /**
     * Each call replaces adListener, even when a load is already in flight, so callbacks of the
     * pending request go to the newest caller.
     */
    public void loadAd(final Activity activity, final AdCallback adListener) {
        Log.e("wbAd", "广告请求..." + adId);
        this.adListener = adListener;
        AdController adController = this.adLoader;
        // A loader with isLoaded set is treated as holding a ready ad: onEvent(null) is sent
        // without a new request.
        if (adController != null && adController.isLoaded) {
            Log.d("wbAd", "使用缓存广告...");
            AdCallback currentListener = this.adListener;
            if (currentListener != null) {
                currentListener.onEvent(null);
            }
            return;
        }

        // 这两个广告位正在加载时不重复请求
        boolean slotFirstFill = this.loading && (adId == 1100000001L || adId == 1100000008L);

        // Guarded slots post a LoadingEvent and return without starting a second request; the
        // listener stored above will still get the pending result.
        if (slotFirstFill) {
            Log.d("wbAd", "广告正在加载中...");
            Long adId = this.adId;
            if (adId != null) {
                LoadingEvent loadingEvent = new LoadingEvent(adId);
                NoopSuccessHandler success = NoopSuccessHandler.INSTANCE;
                NoopFailureHandler fail = NoopFailureHandler.INSTANCE;
                Observable.create(new SafeEmitter<>(loadingEvent, fail))
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new NextConsumer(success), new ErrorConsumer(fail));
            }
            return;
        }

        AdContent2 config = this.adConfig;
        List<AdvertiserInfo> adInfo = config != null ? config.adInfo : null;
        // The config is read from the Room DAO on the calling thread only while the cached list is
        // empty, so plan and interval are fixed from the first config that has entries. An empty
        // or missing config ends the call with onError(15).
        if (adInfo == null || adInfo.isEmpty()) {
            AdContent2 content = AdRoomUtils.companion.getInstance().adDao().loadAd(this.adId);
            this.adConfig = content;
            List<AdvertiserInfo> contentInfos = content != null ? content.adInfo : null;
            if (contentInfos == null || contentInfos.isEmpty()) {
                Log.d("wbAd", "没有可用的广告请求...");
                AdCallback listener = this.adListener;
                if (listener != null) {
                    listener.onError(15);
                }
                return;
            }
            AdContent2 planConfig = this.adConfig;
            // Plan 0 selects A and any other value selects B in loadWithInterval and the failure
            // handling.
            int newPlan = planConfig != null ? planConfig.plan : 1;
            this.plan = newPlan;
            Log.d("wbAd", "当前广告执行方案..." + (newPlan == 0 ? "A计划" : "B计划"));

            AdContent2 intervalConfig = this.adConfig;
            // 间隔时间，单位是秒
            int intervalSeconds = intervalConfig != null ? intervalConfig.interval : 5;
            // The stored interval is in seconds, so 5 becomes 5000 ms.
            this.intervalMillis = intervalSeconds * 1000L;
            Log.d("wbAd", "广告时间间隔..." + intervalSeconds + 's');
        }

        Log.e("OmAds", "OMInterstitialAdUtils -> load....5");
        // Cancels any pending delayed request and the loader's timers and clears loading, but
        // keeps the listener just stored; loadWithInterval then sets loading again.
        reset(false);
        AdContent2 loadConfig = this.adConfig;
        List<AdvertiserInfo> infos = loadConfig != null ? loadConfig.adInfo : null;
        // The first entry is always the primary request; the second entry is only for the fill
        // retry.
        loadWithInterval(activity, infos != null ? (AdvertiserInfo) CollectionsKt.firstOrNull(infos) : null);
    }
}
