/*
 * Runs search work: requestHotSearch goes through BasePresenter.request, so the proxy check and
 * disposal on destroy apply to it. saveKeyword stores a keyword through SaveKeywordAction on the
 * io scheduler and ignores the outcome.
 */
package com.obleza.main.present;

import android.text.TextUtils;

import app.core.api.SearchApi;
import app.data.loader.ErrorRelayS;
import app.data.loader.HotSearchSaver;
import app.net.RetrofitClient;
import app.net.callback.LoginCallback;
import app.util2.EmptyLambda;
import app.util2.ErrorIgnorer;
import app.util2.LambdaConsumer;
import app.util2.ErrorConsumer;
import app.util2.SafeObservableOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

public final class SearchPresenter extends BasePresenter {
    public static final void requestHotSearch(SearchPresenter presenter, LoginCallback callback) {
        presenter.request(RetrofitClient.createService(SearchApi.class).getHotSearch(), new HotSearchSaver(callback), new ErrorRelayS(callback));
    }

    public final void saveKeyword(String content) {
        // Trimming is only for the test: "   " is skipped, while " cats " is stored with its
        // spaces.
        if (!TextUtils.isEmpty(StringsKt.trim((CharSequence) content).toString())) {
            SaveKeywordAction action = new SaveKeywordAction(content);
            EmptyLambda success = EmptyLambda.INSTANCE;

            ErrorIgnorer fail = ErrorIgnorer.INSTANCE;

            // Stores the keyword on the io scheduler.
            Observable.create(new SafeObservableOnSubscribe<>(action, fail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LambdaConsumer(success), new ErrorConsumer(fail));
        }
    }
}
