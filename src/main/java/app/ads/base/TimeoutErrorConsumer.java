/*
 * Error path of the load-timeout timer. If the timer stream fails, the stack trace is printed and
 * the callback gets the same code 13 as a real timeout, without checking isClosed or sending an
 * event.
 */
package app.ads.base;

import android.util.Log;

import app.ads.callback.AdCallback;

import io.reactivex.functions.Consumer;

/**
 * 广告超时。
 */
public final class TimeoutErrorConsumer<T> implements Consumer {

    public final AdController adController;

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable)o;
        throwable.printStackTrace();
        Log.d("wbAd", "异常。。。超时");
        AdCallback callback = adController.callback;
        if (callback != null) {
            callback.onError(13);
        }
    }

    public TimeoutErrorConsumer(AdController adController){
        this.adController = adController;
    }

}
