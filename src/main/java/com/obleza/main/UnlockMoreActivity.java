/*
 * Shows the signed-in user's daily check-in state and the list of unlockable categories, using a
 * presenter for network calls and a Room database for the cached login and home data. onCreate
 * either loads the list at once or reads the stored LoginEntity: a missing entity ends the screen,
 * a future next-check-in time shows the saved state, and otherwise requestCheckIn calls the
 * server. A successful check-in writes the new next-allowed time and remaining days back to the
 * database; when none remain, showAllUnlocked marks the home record, posts a refresh event and
 * loads the list.
 */
package com.obleza.main;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DebLockingMoreEntity;
import com.obleza.db.entity.HomeModel;
import com.obleza.db.entity.LoginEntity;
import com.obleza.db.entity.UnlockMoreModel;
import com.obleza.main.model.LoginModel;
import com.obleza.main.model.LoginRequest;
import com.obleza.main.model.TabRefreshEvent;
import com.obleza.main.present.BasePresenter;
import com.obleza.main.present.UnlockMorePresenter;
import com.obleza.main.widget.HeadView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.base.BaseActivity;
import app.util2.ImageLoader;
import app.util2.ToastHolder;
import app.db.dao.HomeDao;
import app.db.dao.LoginDaoImpl;
import app.net.callback.LoginCallback;
import app.net.RetrofitClient;
import app.ui.listener.UnlockDismissClickListener;
import app.ui.listener.UnlockLoadingClickListener;
import app.ui.listener.UnlockMoreDismissClickListener;
import app.ui.listener.UnlockMoreItemClickListener;
import app.ui.listener.UnlockMoreRetryClickListener;
import app.list.adapters.DeblockingAreaAdapter;
import app.core.api.LoginApi;
import app.data.loader.ApiErrorCallback;
import app.data.loader.LoginSuccessCallback;
import app.data.loader.UnlockMoreLoadCallback;
import app.size.SignUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class UnlockMoreActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Built from UnlockMorePresenterFactory.INSTANCE on the first getPresenter call and reused
     * afterwards, so the lifecycle observer registered in onCreate and every network call share
     * one presenter.
     */
    public final Lazy presenterLazy = LazyKt.lazy(UnlockMorePresenterFactory.INSTANCE);

    public final UnlockMorePresenter getPresenter() {
        return (UnlockMorePresenter)presenterLazy.getValue();
    }

    /**
     * Sends the check-in request for the stored login, showing the loading view until a callback
     * arrives. The same entity passed in is later updated and saved, so what the screen shows and
     * what the database holds stay in step.
     */
    public final void requestCheckIn(final LoginEntity loginEntity) {
        ((LoadingView)findCachedView(R.id.loadingView)).showLoading();
        BasePresenter presenter = getPresenter();
        String token = loginEntity.getToken();
        // Fails with an exception before any request is built if the stored login has no token.
        Intrinsics.checkNotNull(token);
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(Object o) {
                // The success payload is expected to be a LoginModel; any other type fails at this
                // cast.
                LoginModel t = (LoginModel) o;
                Intrinsics.checkNotNullParameter(t, "t");
                TextView textView = (TextView)findCachedView(R.id.tvSign);
                Intrinsics.checkNotNullExpressionValue(textView, "tvSign");
                textView.setText("今日已签到");
                loginEntity.setDaysNeeded(t.daysNeeded);
                Calendar calendar = Calendar.getInstance();
                long diff = t.diff;
                Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
                // The server's diff is added to the device clock to give the next allowed
                // check-in: now 1,000,000 ms plus diff 3,600,000 gives 4,600,000, one hour later,
                // and onCreate compares the clock against this stored value on the next launch.
                loginEntity.setCheckInTime(calendar.getTimeInMillis() + diff);
                long time = calendar.getTimeInMillis();
                String simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
                Intrinsics.checkNotNullExpressionValue(simpleDateFormat, "sdf.format(Date(millis))");
                Log.e("login", "UnlockActivity -> 当前时间 -> " + simpleDateFormat);
                long checkInTime1 = loginEntity.getCheckInTime();
                String simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(checkInTime1));
                Intrinsics.checkNotNullExpressionValue(simpleDateFormat1, "sdf.format(Date(millis))");
                Log.e("login", "UnlockActivity -> 下次允许签到时间 -> " + simpleDateFormat1);
                TextView textView2 = (TextView)findCachedView(R.id.tvSignNext);
                Intrinsics.checkNotNullExpressionValue(textView2, "tvSignNext");
                Object[] o2 = new Object[1];
                long checkInTime2 = loginEntity.getCheckInTime();
                String simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(checkInTime2));
                Intrinsics.checkNotNullExpressionValue(simpleDateFormat2, "sdf.format(Date(millis))");
                o2[0] = simpleDateFormat2;
                // The next check-in time is shown to the minute, without seconds.
                String s = String.format("下次签到时间: %s", Arrays.copyOf(o2, 1));
                Intrinsics.checkNotNullExpressionValue(s, "java.lang.String.format(format, *args)");
                textView2.setText(s);
                ((LoginDaoImpl)RoomDatabaseUtils.companion.getInstance().getVideoDao()).updateLogin(loginEntity);
                // The entity was saved just above, before branching, so a relaunch sees the new
                // checkInTime and daysNeeded even when showAllUnlocked takes over the screen; zero
                // or fewer days left means everything is unlocked.
                if(t.daysNeeded <= 0) {
                    showAllUnlocked();
                } else {
                    LoadingView loadingView = (LoadingView)findCachedView(R.id.loadingView);
                    loadingView.hideAll();
                    TextView textView3 = (TextView)findCachedView(R.id.tvSignDay);
                    Intrinsics.checkNotNullExpressionValue(textView3, "tvSignDay");
                    String ss = getString(R.string.tv_sign_day);
                    Intrinsics.checkNotNullExpressionValue(ss, "getString(R.string.tv_sign_day)");
                    // tv_sign_day is formatted with the remaining day count as its only argument.
                    String s2 = String.format(ss, Arrays.copyOf(new Object[]{Integer.valueOf(t.daysNeeded)}, 1));
                    Intrinsics.checkNotNullExpressionValue(s2, "java.lang.String.format(format, *args)");
                    textView3.setText(s2);
                }
            }

            @Override
            public void onError(Throwable ex) {
                Intrinsics.checkNotNullParameter(ex, "ex");
                // Skipped once the activity is finishing or destroyed, so no dialog is attached to
                // a dying window; the retry listener receives the same entity.
                if(!isFinishing() && !isDestroyed()) {
                    LoadingView loadingView = (LoadingView)findCachedView(R.id.loadingView);
                    loadingView.hideAll();
                    String title = getString(R.string.dialog_title_tip);
                    String msg = "签到失败,请重试!";
                    String tipConfirm = getString(R.string.btn_retry);
                    String tipCancel = getString(R.string.btn_cancel);
                    showDialog(title, msg, tipConfirm, new UnlockMoreRetryClickListener(UnlockMoreActivity.this, loginEntity), tipCancel, new UnlockMoreDismissClickListener(UnlockMoreActivity.this));
                }
            }
        };
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Fields are filled in a fixed order: token and platform first, then channel, and only
        // then the signature, because sign reads platform and channel back from the request.
        LoginRequest request = new LoginRequest();
        request.setToken(token);
        request.setPlatform("mobile-android");
        Context context = BaseApplication.getAppContext();
        Intrinsics.checkNotNullParameter("CHANNEL_VALUE", "key");
        // Channel comes from the manifest meta-data, "unknown" when it cannot be read
        String channel = "unknown";
        try {
            PackageManager pm = context.getPackageManager();
            if(pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "packageManager.getApplic…ATA\n                    )");
                Bundle metaData = applicationInfo.metaData;
                // When meta-data exists but has no CHANNEL_VALUE entry, String.valueOf turns the
                // null into the text "null" rather than "unknown".
                channel = metaData != null ? String.valueOf(metaData.get("CHANNEL_VALUE")) : "unknown";
            }
        } catch(Exception e) {
            // Any lookup failure, such as a missing package name, keeps the default channel.
            e.printStackTrace();
        }
        request.setChannel(channel);
        request.setSign(SignUtils.sign(token, request.getPlatform(), request.getChannel()));
        // Both the success and the error wrapper are built around the same LoginCallback defined
        // above.
        presenter.request(RetrofitClient.createService(LoginApi.class).checkIn(token, request), new LoginSuccessCallback(callback), new ApiErrorCallback(callback));

    }

    /**
     * Loads the unlockable categories and fills the RecyclerView, or shows an error text in the
     * loading view when the list is null or empty. Callers show the loading view first; this
     * method only hides it.
     */
    public final void loadUnlockList() {
        UnlockMorePresenter presenter = getPresenter();
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(Object o) {
                UnlockMoreModel t = (UnlockMoreModel) o;
                Intrinsics.checkNotNullParameter(t, "t");
                // Results arriving after the activity has started finishing are dropped, so no
                // views are touched.
                if(!isFinishing() && !isDestroyed()) {
                    ((LoadingView)findCachedView(R.id.loadingView)).hideAll();
                    Collection data1 = t.data;
                    // Null and empty data are handled alike, and the RecyclerView's visibility is
                    // left unchanged.
                    if(data1 == null || data1.isEmpty()) {
                        LoadingView loadingView = (LoadingView)findCachedView(R.id.loadingView);
                        String msg = "当前没有可用的解锁分类!";
                        loadingView.showError(msg);
                    } else {
                        RecyclerView recyclerView = (RecyclerView)findCachedView(R.id.recycler);
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
                        recyclerView.setVisibility(View.VISIBLE);
                        List<DebLockingMoreEntity> data = t.data;
                        Intrinsics.checkNotNullExpressionValue(data, "t.data");
                        // A new adapter is built on each successful load; the item listener gets
                        // the whole model, not only its list.
                        DeblockingAreaAdapter adapter = new DeblockingAreaAdapter(data);
                        adapter.areaClickListener = new UnlockMoreItemClickListener(UnlockMoreActivity.this, t);
                        RecyclerView recycler = (RecyclerView)findCachedView(R.id.recycler);
                        Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
                        recycler.setAdapter(adapter);
                    }
                }

            }

            @Override
            public void onError(Throwable ex) {
                Intrinsics.checkNotNullParameter(ex, "ex");
                // Same lifecycle guard as the success path; the dialog offers retry and cancel
                // listeners bound to this activity.
                if(!isFinishing() && !isDestroyed()) {
                    LoadingView loadingView = (LoadingView)findCachedView(R.id.loadingView);
                    loadingView.hideAll();
                    String title = getString(R.string.dialog_title_tip);
                    String msg = getString(R.string.error_net);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.error_net)");
                    String tipConfirm = getString(R.string.btn_retry);
                    String tipCancel = getString(R.string.btn_cancel);
                    showDialog(title, msg, tipConfirm, new UnlockLoadingClickListener(UnlockMoreActivity.this), tipCancel, new UnlockDismissClickListener(UnlockMoreActivity.this));
                }

            }
        };
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The result reaches the callback above as an UnlockMoreModel, which its onSuccess casts
        // to.
        presenter.checkVersion(1000400005, new UnlockMoreLoadCallback(presenter, callback));
    }

    /**
     * Switches the screen to its fully unlocked state and reloads the category list. Called both
     * after a check-in that leaves no days and from onCreate when the stored login already has
     * none left.
     */
    public final void showAllUnlocked() {
        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
        HomeDao homeDao = companion.getInstance().getRecommendDao();
        HomeModel model = homeDao.get();
        // The home record is only changed when it exists and its aoe is not yet "both", so
        // repeated calls neither rewrite it nor post another TabRefreshEvent.
        if(model != null && !Intrinsics.areEqual(model.getAoe(), "both")) {
            model.setAoe("both");
            homeDao.update(model);
            // After the update, version rows of this type are deleted and a TabRefreshEvent is
            // posted so EventBus subscribers can reload.
            companion.getInstance().getVersionDao().deleteByType(1000400001);
            TabRefreshEvent event = new TabRefreshEvent();
            EventBus.getDefault().post(event);
        }

        // The sign-in area is hidden and the content text replaced whether or not the home record
        // changed.
        ConstraintLayout layoutSign = (ConstraintLayout)findCachedView(R.id.layoutSign);
        Intrinsics.checkNotNullExpressionValue(layoutSign, "layoutSign");
        layoutSign.setVisibility(View.GONE);
        TextView tvContent = (TextView)findCachedView(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(tvContent, "tvContent");
        String s = "恭喜您！您已完成所有分类解锁，感谢您的支持！";
        tvContent.setText(s);
        TextView tvTip = (TextView)findCachedView(R.id.tvTip);
        Intrinsics.checkNotNullExpressionValue(tvTip, "tvTip");
        tvTip.setVisibility(View.VISIBLE);
        ((LoadingView)findCachedView(R.id.loadingView)).showLoading();
        // The loading view is shown just above because loadUnlockList only ever hides it.
        loadUnlockList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deblocking_more);
        HeadView headView = (HeadView)findCachedView(R.id.headView);
        String homeText = getString(R.string.unlock_more);
        Intrinsics.checkNotNullExpressionValue(homeText, "getString(R.string.unlock_more)");
        headView.setTitleAndEdit(homeText);
        RecyclerView recycler = (RecyclerView)findCachedView(R.id.recycler);
        Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
        // Orientation 1 is vertical and the list is not reversed; setHasFixedSize tells
        // RecyclerView that item changes do not resize it.
        recycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView)findCachedView(R.id.recycler)).setHasFixedSize(true);
        getLifecycle().addObserver(getPresenter());
        // When the isNotNeedLogin extra is true, the login group is hidden and the list loads
        // without any check-in; the extra defaults to false.
        boolean needLogin = getIntent().getBooleanExtra("isNotNeedLogin", false);
        if(needLogin) {
            Group groupNotLogin = (Group)findCachedView(R.id.groupNotLogin);
            Intrinsics.checkNotNullExpressionValue(groupNotLogin, "groupNotLogin");
            groupNotLogin.setVisibility(View.GONE);
            ((LoadingView)findCachedView(R.id.loadingView)).showLoading();
            loadUnlockList();
        } else {
            RoomDatabaseUtils.Companion dbCompanion = RoomDatabaseUtils.companion;
            LoginEntity loginInfo = ((LoginDaoImpl)dbCompanion.getInstance().getVideoDao()).getLogin();
            // With no stored login, a toast is shown, login rows are cleared and the activity
            // finishes; the return keeps the code below from reading the null entity.
            if(loginInfo == null) {
                String logout = "用户信息过期,请重新登录!";
                Intrinsics.checkNotNullParameter(logout, "message");
                try {
                    // ToastHolder.toast is a shared static toast: an existing one gets new text
                    // instead of a second toast being made, so repeated messages replace each
                    // other.
                    Toast toast = ToastHolder.toast;
                    if(toast == null) {
                        ToastHolder.toast = Toast.makeText(getApplicationContext(), logout, Toast.LENGTH_LONG);
                    } else {
                        toast.setText(logout);
                    }
                    Toast shownToast = ToastHolder.toast;
                    if(shownToast != null) {
                        shownToast.show();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                ((LoginDaoImpl)dbCompanion.getInstance().getVideoDao()).deleteAll();
                this.finish();
                return;
            }

            ImageLoader.loadCircle((ImageView)findCachedView(R.id.header), loginInfo.getPhotoUrl());
            TextView tvName = (TextView)findCachedView(R.id.tvName);
            Intrinsics.checkNotNullExpressionValue(tvName, "tvName");
            tvName.setText(loginInfo.getDisplayName());
            String format = getString(R.string.tv_sign_count);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.tv_sign_count)");
            Object[] args = new Object[]{loginInfo.getUnlockDays()};
            String content = String.format(format, Arrays.copyOf(args, 1));
            // startIndex is one past the first "天", or 0 when it is absent, since indexOf then
            // returns -1.
            int startIndex = StringsKt.indexOf(content, "天", 0, false) + 1;
            TextView tvContent = (TextView)findCachedView(R.id.tvContent);
            Intrinsics.checkNotNullExpressionValue(tvContent, "tvContent");
            SpannableString textHighlight;
            // An empty formatted string leaves tvContent with null text.
            if(TextUtils.isEmpty(content)) {
                textHighlight = null;
            } else {
                textHighlight = new SpannableString(content);
                // Highlights the day count up to and including "天"
                if(4 <= startIndex) {
                    int color;
                    Resources res = BaseApplication.getAppContext().getResources();
                    // API 23 and up takes a theme argument, older levels use the one-argument
                    // getColor; a null Resources falls back to colour 0.
                    if(Build.VERSION.SDK_INT >= 23) {
                        color = res != null ? res.getColor(R.color.cFD4906, null) : 0;
                    } else {
                        color = res != null ? res.getColor(R.color.cFD4906) : 0;
                    }
                    // The span covers index 4 up to startIndex: with four leading characters, then
                    // "12", then "天", the "天" sits at 6, startIndex is 7 and indices 4 to 6 are
                    // coloured. A startIndex below 4, including the not-found case, sets no span.
                    textHighlight.setSpan(new ForegroundColorSpan(color), 4, startIndex, 17);
                }
            }

            tvContent.setText(textHighlight);
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            long millisx = calendar.getTimeInMillis();
            String simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millisx));
            Intrinsics.checkNotNullExpressionValue(simpleDateFormat, "sdf.format(Date(millis))");
            Log.e("login", "当前时间 -> " + simpleDateFormat);
            String simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(loginInfo.getCheckInTime()));
            Intrinsics.checkNotNullExpressionValue(simpleDateFormat1, "sdf.format(Date(millis))");
            Log.e("login", "下次允许签到时间 -> " + simpleDateFormat1);
            // A stored next-allowed time in the future means today's check-in is done, so the
            // saved state is shown with no request; once the clock passes it, requestCheckIn runs.
            // With checkInTime 4,600,000, now 4,000,000 shows the saved state and now 5,000,000
            // starts a new check-in.
            if(calendar.getTimeInMillis() < loginInfo.getCheckInTime()) {
                TextView tvSign = (TextView)findCachedView(R.id.tvSign);
                Intrinsics.checkNotNullExpressionValue(tvSign, "tvSign");
                tvSign.setText("今日已签到");
                TextView tvSignNext = (TextView)findCachedView(R.id.tvSignNext);
                Intrinsics.checkNotNullExpressionValue(tvSignNext, "tvSignNext");
                Object[] o10 = new Object[1];
                long checkInTime = loginInfo.getCheckInTime();
                String simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(checkInTime));
                Intrinsics.checkNotNullExpressionValue(simpleDateFormat2, "sdf.format(Date(millis))");
                o10[0] = simpleDateFormat2;
                String text = String.format("下次签到时间: %s", Arrays.copyOf(o10, 1));
                Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
                tvSignNext.setText(text);
                // Uses the stored daysNeeded, so a zero or negative value switches straight to the
                // fully unlocked view.
                if(loginInfo.getDaysNeeded() <= 0) {
                    showAllUnlocked();
                } else {
                    TextView tvSignDay = (TextView)findCachedView(R.id.tvSignDay);
                    Intrinsics.checkNotNullExpressionValue(tvSignDay, "tvSignDay");
                    String sc = getString(R.string.tv_sign_day);
                    Intrinsics.checkNotNullExpressionValue(sc, "getString(R.string.tv_sign_day)");
                    String s9 = String.format(sc, Arrays.copyOf(new Object[]{Integer.valueOf(loginInfo.getDaysNeeded())}, 1));
                    Intrinsics.checkNotNullExpressionValue(s9, "java.lang.String.format(format, *args)");
                    tvSignDay.setText(s9);
                }
            } else {
                Intrinsics.checkNotNullExpressionValue(loginInfo, "loginEntity");
                requestCheckIn(loginInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        // progressDialog comes from BaseActivity; it is dismissed before super.onDestroy, while
        // the activity window still exists.
        Dialog dialog = progressDialog;
        if(dialog != null) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Created lazily by findCachedView and keyed by the boxed view id.
     */
    public HashMap viewCache;

    /**
     * Returns the view for id, calling findViewById only on a cache miss. A null result is stored
     * as null, so that id is looked up again on the next call.
     */
    public View findCachedView(int id){
        if(viewCache == null){
            viewCache = new HashMap();
        }

        View view = (View)((View)viewCache.get(id));
        if(view == null){
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view ;
    }
}
