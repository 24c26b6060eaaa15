/*
 * Shows the splash screen and decides how long it stays before MainActivity opens. onCreate stamps
 * the start time and clears the stored AdContent rows when the install's version code is at most
 * 51. It then asks AdPresenter to check the ad version and starts an AppEventReporter task on the
 * io scheduler whose outcome is ignored. AdListCallback, handed to checkVersion, receives the ad
 * list and picks the open ad. It then either waits out the rest of the 2000 ms delay, runs a 100
 * ms tick countdown, or hands the screen to AdSlotZero. Timers are kept in timerDisposable, which
 * goToMain and onDestroy dispose so no pending tick runs after leaving.
 */
package com.obleza.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cntvall.mvideo.R;
import com.obleza.adutils.utils.ReOpenAdTools;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.AdContent;
import com.obleza.main.present.AdPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import app.ad.plan.AdSlotZero;
import app.base.BaseActivity;
import app.util2.AppEventReporter;
import app.util2.EmptyLambda;
import app.util2.ErrorConsumer;
import app.util2.ErrorIgnorer;
import app.util2.LambdaConsumer;
import app.util2.SafeObservableOnSubscribe;
import app.db.converter.AdInfoListType;
import app.db.dao.AdContentDaoImpl;
import app.ui.listener.SplashAdListener;
import app.ui.listener.SplashTimeoutCallback;
import app.data.loader.AdLoadAction;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import unnamed.LongLambdaConsumer;
import unnamed.NoopLongFunction;
import unnamed.SplashTimeoutFunction;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplashActivity extends BaseActivity {
    /**
     * Wall-clock time of onCreate; elapsed time is subtracted from splashDelay.
     */
    public long startTime;
    /**
     * Minimum time in ms the splash stays when no open ad is shown.
     */
    public final long splashDelay = 2000L;
    /**
     * Holds whichever timer or countdown is running. Each new one overwrites it, and goToMain,
     * onDestroy and the non-admob ad path dispose it.
     */
    public Disposable timerDisposable;
    public HashMap viewCache;

    /**
     * Disposes the pending timer first so none of its ticks run after the switch, then opens
     * MainActivity and finishes the splash.
     */
    public static final void goToMain(SplashActivity activity) {
        Disposable disposable = activity.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        Intent intent = new Intent((Context) activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // Taken before any ad work, so the remaining delay counts time spent loading.
        this.startTime = System.currentTimeMillis();
        AdPresenter presenter = new AdPresenter();
        AdListCallback adListCallback = new AdListCallback();
        Intrinsics.checkNotNullParameter(adListCallback, "success");
        // Installs at or below this version code have their stored ad content deleted.
        int beforeVersionCode = 51;
        // Passed both to deleteByType and to checkVersion below, so the same value keys both
        // calls.
        int code = 1000400010;
        Context context = BaseApplication.getAppContext();
        Intrinsics.checkNotNullParameter(context, "context");

        int versionCode;
        PackageManager packageManager = context.getPackageManager();

        try {
            // From API 28 the long code is cast to int. A package-not-found error gives 0, which
            // also counts as an old install and triggers the deletion.
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                Intrinsics.checkNotNullExpressionValue(info, "info");
                versionCode = (int) info.getLongVersionCode();
            } else {
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            versionCode = 0;
        }

        // Older installs: drop the cached ad content once
        if (versionCode <= beforeVersionCode) {
            AdContentDaoImpl dao = (AdContentDaoImpl) RoomDatabaseUtils.companion.getInstance().adContentDao();
            Objects.requireNonNull(dao);
            // Loads every AdContent row; the mapped rows serve only the emptiness check further
            // down.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AdContent", 0);
            // Room's check that no suspending transaction is active before a blocking query.
            dao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(dao.db, query, false, null);
            ArrayList list;

            try {
                int adIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
                int adTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adType");
                int onceNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "onceNum");
                int initNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initNum");
                int userNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNum");
                int planIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plan");
                int intervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "interval");
                int adRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adRule");
                int countdownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countdown");
                int isSettingUserNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSettingUserNum");
                int adInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adInfo");
                // Presized to the cursor's row count.
                list = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    AdContent item = new AdContent();
                    item.adId = cursor.getLong(adIdIndex);
                    item.adType = cursor.getInt(adTypeIndex);
                    item.onceNum = cursor.getInt(onceNumIndex);
                    item.initNum = cursor.getInt(initNumIndex);
                    item.userNum = cursor.getInt(userNumIndex);
                    item.plan = cursor.getInt(planIndex);
                    item.interval = cursor.getInt(intervalIndex);
                    item.adRule = cursor.getLong(adRuleIndex);
                    item.countdown = cursor.getLong(countdownIndex);
                    // SQLite stores the flag as an integer; any nonzero value becomes true.
                    item.isSettingUserNum = cursor.getInt(isSettingUserNumIndex) != 0;
                    String adInfoJson = cursor.getString(adInfoIndex);
                    Objects.requireNonNull(dao.converter);
                    ArrayList adInfo;
                    // A null or empty JSON column leaves adInfo null rather than an empty list.
                    // Otherwise Gson parses it with the list type from AdInfoListType.
                    if (TextUtils.isEmpty(adInfoJson)) {
                        adInfo = null;
                    } else {
                        Type type = new AdInfoListType().getType();
                        adInfo = (ArrayList) new Gson().fromJson(adInfoJson, type);
                    }

                    item.adInfo = adInfo;
                    list.add(item);
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Deletion happens only when at least one row was read, so an empty table also leaves
            // the version record in place.
            if (!list.isEmpty()) {
                dao.db.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = dao.deleteStatement.acquire();
                RoomDatabase database = dao.db;
                // The delete runs in its own transaction, marked successful only if
                // executeUpdateDelete returns. The statement goes back to the DAO in finally.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    dao.deleteStatement.release(statement);
                }

                // Also removes the version record stored under code, the same value checkVersion
                // receives below.
                RoomDatabaseUtils.companion.getInstance().getVersionDao().deleteByType(code);
            }
        }

        AdPresenter adPresenter;
        (adPresenter = presenter).checkVersion(code, new AdLoadAction(adPresenter, adListCallback));
        AppEventReporter reporter = AppEventReporter.INSTANCE;
        Intrinsics.checkNotNullParameter(reporter, "callback");
        EmptyLambda onSuccess = EmptyLambda.INSTANCE;
        ErrorIgnorer onFail = ErrorIgnorer.INSTANCE;
        Intrinsics.checkNotNullParameter(reporter, "callback");
        Intrinsics.checkNotNullParameter(onSuccess, "success");
        Intrinsics.checkNotNullParameter(onFail, "fail");
        // Runs AppEventReporter on the io scheduler and observes on the main thread. Both handlers
        // do nothing, and the returned disposable is not stored, so onDestroy does not cancel this
        // work.
        Intrinsics.checkNotNullExpressionValue(Observable.create(new SafeObservableOnSubscribe<Integer>(reporter, onFail)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LambdaConsumer<>(onSuccess), new ErrorConsumer<>(onFail)), "Observable.create<T> {\n \u2026  fail(it)\n            })");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending timer so no tick reaches a destroyed activity.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // AdSlotZero is a shared singleton, so its state is reset whenever the splash is
        // destroyed.
        AdSlotZero.INSTANCE.reset(false);
    }

    /**
     * Calls findViewById once per id and caches the view. A null result is looked up again on the
     * next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Receives the loaded ad list and decides what the splash does next, using the enclosing
     * SplashActivity's fields.
     */
    final class AdListCallback extends Lambda<Unit> implements Function1<List<? extends AdContent2>, Unit> {
        AdListCallback() {
            super(1);
        }

        @Override
        public Unit invoke(List<? extends AdContent2> adList) {
            Intrinsics.checkNotNullParameter(adList, "it");
            Log.d("MultipleAd", "splash -> 广告加载完成");
            AdvertiserInfo firstAd = null;
            AdContent2 openAd = null;

            // Entries without advertiser info are skipped, so they can neither become the open ad
            // nor start ReOpenAdTools.
            for (AdContent2 adContent : (List<AdContent2>) adList) {
                Collection adInfo = adContent.adInfo;
                if (adInfo == null || adInfo.isEmpty()) {
                    continue;
                }
                long adId = adContent.adId;
                // An entry with this id becomes the open ad. If several match, the last one wins.
                // It also starts ReOpenAdTools with this activity as the launcher.
                if (adId == 1100000000L) {
                    ReOpenAdTools.INSTANCE.initLauncher("com.obleza.main.SplashActivity");
                    openAd = adContent;
                    continue;
                }
                // This id only starts ReOpenAdTools; it is never chosen as the open ad.
                if (adId == 1100000009L) {
                    ReOpenAdTools.INSTANCE.initLauncher("com.obleza.main.SplashActivity");
                }
            }

            SplashActivity activity = SplashActivity.this;
            int defaultIndex = SplashActivity.DEFAULT_INDEX;
            Objects.requireNonNull(activity);
            // Each subscription below requests an unbounded number of items, so timer emissions
            // are not held back by backpressure.
            FlowableInternalHelper.RequestMax onSubscribe = FlowableInternalHelper.RequestMax.INSTANCE;
            Collection openAdInfo;
            if (openAd != null) {
                openAdInfo = openAd.adInfo;
            } else {
                openAdInfo = null;
            }

            // Without an open ad, the splash waits for the rest of splashDelay, floored at 0. If
            // the list arrives after 800 ms, it waits 1200 ms more; after 2500 ms, the timer fires
            // at once.
            if (openAdInfo == null || openAdInfo.isEmpty()) {
                Log.d("wbAd", "splash -> 没有开屏广告");
                long delayTime = activity.splashDelay - (System.currentTimeMillis() - activity.startTime);
                if (delayTime < 0L) {
                    delayTime = 0L;
                }

                NoopLongFunction exc = NoopLongFunction.zeroInstance;
                SplashTimeoutFunction success = new SplashTimeoutFunction(0, activity);
                Intrinsics.checkNotNullParameter(exc, "exc");
                Intrinsics.checkNotNullParameter(success, "success");
                // doOnNext runs NoopLongFunction on the io thread. SplashTimeoutFunction mode 0
                // then handles the single timer tick on the main thread.
                Disposable disposable = Flowable.timer(delayTime, TimeUnit.MILLISECONDS).doOnNext(new LongLambdaConsumer<>(0, exc))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LongLambdaConsumer<>(1, success), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, onSubscribe);
                Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.timer(delay, Ti\u2026success(it)\n            }");
                activity.timerDisposable = disposable;
            } else {
                Log.d("wbAd", "splash -> 开始加载开屏广告");
                if (openAd != null) {
                    ArrayList<AdvertiserInfo> infos = openAd.adInfo;
                    if (infos != null) {
                        firstAd = CollectionsKt.firstOrNull(infos);
                    }
                }

                // The list was already found non-empty, so firstOrNull gives null here only when
                // the first entry is itself null. That case waits out the delay like the no-ad
                // case, but with the mode 1 functions.
                if (firstAd == null) {
                    long delayTime = activity.splashDelay - (System.currentTimeMillis() - activity.startTime);
                    if (delayTime < 0L) {
                        delayTime = 0L;
                    }

                    NoopLongFunction exc = NoopLongFunction.oneInstance;
                    SplashTimeoutFunction success = new SplashTimeoutFunction(1, activity);
                    Intrinsics.checkNotNullParameter(exc, "exc");
                    Intrinsics.checkNotNullParameter(success, "success");
                    Disposable disposable = Flowable.timer(delayTime, TimeUnit.MILLISECONDS).doOnNext(new LongLambdaConsumer<>(0, exc))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LongLambdaConsumer<>(1, success), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, onSubscribe);
                    Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.timer(delay, Ti\u2026success(it)\n            }");
                    activity.timerDisposable = disposable;
                } else if (firstAd.advertiser == 1) {
                    Log.d("wbAd", "splash -> admob开屏");
                    int timeout = firstAd.timeout;
                    // A timeout of 0 or less becomes 3 seconds.
                    int seconds = timeout <= 0 ? 3 : timeout;
                    LinearLayout adRoot = (LinearLayout) activity.findViewCached(R.id.adRoot);
                    Intrinsics.checkNotNullExpressionValue(adRoot, "adRoot");
                    adRoot.setVisibility(View.VISIBLE);
                    // Number of 100 ms ticks for the countdown
                    long times = seconds * 1000L / 100;
                    // For 3 seconds this gives 30 ticks, valued 0 to 29, one every 100 ms starting
                    // 100 ms after subscribe. SplashTimeoutCallback is built with the total and
                    // receives each tick.
                    SplashTimeoutCallback countdown = new SplashTimeoutCallback(activity, times);
                    Intrinsics.checkNotNullParameter(countdown, "success");
                    Disposable disposable = Flowable.intervalRange(0L, times, 100L, 100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LambdaConsumer<>(countdown), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, onSubscribe);
                    Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.intervalRange(s\u2026success(it)\n            }");
                    activity.timerDisposable = disposable;
                } else {
                    // Any other advertiser is loaded through AdSlotZero. This path starts no new
                    // timer and disposes the current one.
                    Log.e("wbAd", "splash -> 非admob开屏");
                    if (openAd != null) {
                        try {
                            ArrayList<AdvertiserInfo> infos = openAd.adInfo;
                            if (infos != null) {
                                AdvertiserInfo otherAd = CollectionsKt.firstOrNull(infos);
                                if (otherAd != null && otherAd.advertiser != 1) {
                                    // A timeout of 0 or less becomes 4 seconds, and adType is set
                                    // to 7 on the shared entry before loading.
                                    if (otherAd.timeout <= 0) {
                                        otherAd.timeout = 4;
                                    }

                                    otherAd.adType = 7;
                                    Disposable disposable = activity.timerDisposable;
                                    if (disposable != null) {
                                        disposable.dispose();
                                    }

                                    LinearLayout adRoot = (LinearLayout) activity.findViewCached(R.id.adRoot);
                                    Intrinsics.checkNotNullExpressionValue(adRoot, "adRoot");
                                    adRoot.setVisibility(View.VISIBLE);
                                    Log.d("wbAd", "splash -> loadOtherOpenAd...");
                                    AdSlotZero.INSTANCE.loadAd(activity, new SplashAdListener(activity));
                                }
                            }
                        } catch (Exception ex) {
                            // If anything in the load throws, the timer is disposed and
                            // MainActivity opens directly, following the same steps as goToMain.
                            ex.printStackTrace();
                            Disposable disposable = activity.timerDisposable;
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            disposable = activity.timerDisposable;
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            Intent intent = new Intent((Context) activity, MainActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Set to 0 in the static initializer; AdListCallback copies it into defaultIndex.
     */
    public static final int DEFAULT_INDEX;
}
