/*
 * Handles the load-timeout timer armed by show, running on the main thread when it fires. If
 * cancelTimeout already marked the controller closed, the tick is swallowed. Otherwise the
 * callback gets error 13 and a TimeoutEvent for the current ad's id is sent fire-and-forget.
 */
package app.ads.base;

import android.util.Log;

import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import app.ads.ui.AdAnalytics;
import app.ads.ui.ErrorConsumer;
import app.ads.ui.NextConsumer;
import app.ads.ui.NoopFailureHandler;
import app.ads.ui.NoopSuccessHandler;
import app.ads.ui.SafeEmitter;
import app.ads.ui.TimeoutEvent;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 广告超时。
 */
public final class TimeoutConsumer<T> implements Consumer {

    public final AdController adController;

    @Override
    public void accept(Object value) {
        Long tick = (Long)value;
        Log.d("wbAd", "超时");

        AdController adController = this.adController;
        if (adController.isClosed) {
            // Resetting the flag here means one cancelTimeout suppresses at most one timeout
            // report.
            adController.isClosed = false;
        } else {
            AdCallback callback = adController.callback;
            if (callback != null) {
                callback.onError(13);
            }

            AdAnalytics adAnalytics = AdAnalytics.INSTANCE;
            AdvertiserInfo currentAdInfo = this.adController.currentAdInfo;

            // No event is sent when currentAdInfo or its adId is null, but the onError(13) above
            // has still been delivered.
            Long adId = currentAdInfo != null ? currentAdInfo.adId : null;
            if (adId != null) {
                TimeoutEvent event = new TimeoutEvent(adId);
                NoopSuccessHandler success = NoopSuccessHandler.INSTANCE;
                NoopFailureHandler fail = NoopFailureHandler.INSTANCE;
                SafeEmitter<T> source = new SafeEmitter<T>(event, fail);
                Observable<T> continuator = Observable.create(source);

                Scheduler io = Schedulers.io();
                continuator = continuator.subscribeOn(io);
                continuator = continuator.observeOn(AndroidSchedulers.mainThread());
                Consumer onNext = new NextConsumer(success);
                Consumer onError = new ErrorConsumer(fail);
                continuator.subscribe(onNext, onError);
            }
        }
    }

    public TimeoutConsumer(AdController adController){
        this.adController = adController;
    }
}
