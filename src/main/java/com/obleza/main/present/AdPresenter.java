/*
 * Loads a list of AdContent2 by running AdCacheLoader on the io scheduler and hands the result, or
 * the failure, to the caller's callback on the main thread. The success adapter and the error
 * adapter are both built around that same callback.
 */
package com.obleza.main.present;

import app.util2.ErrorConsumer;
import app.util2.LambdaConsumer;
import app.util2.SafeObservableOnSubscribe;
import app.data.loader.AdCacheLoader;
import app.data.loader.EmptyListErrorCallback;
import app.data.loader.ListCallbackWithEmptyFallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.ads.model.AdContent2;
import kotlin.jvm.functions.Function1;

public final class AdPresenter extends BasePresenter {
    public static final void requestAd(AdPresenter presenter, Function1 callback) {
        AdCacheLoader task = AdCacheLoader.INSTANCE;
        ListCallbackWithEmptyFallback success = new ListCallbackWithEmptyFallback(callback);
        // The subscription never goes through addDisposable, so the presenter's onDestroy does not
        // cancel it. ErrorConsumer here is the app.util2 class, because a single-type import wins
        // over the class of that name in this package.
        EmptyListErrorCallback fail = new EmptyListErrorCallback(callback);
        // Runs the task on the io scheduler and reports back on the main thread.
        Observable.create(new SafeObservableOnSubscribe<List<? extends AdContent2>>(task, fail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LambdaConsumer<>(success), new ErrorConsumer<>(fail));
    }
}
