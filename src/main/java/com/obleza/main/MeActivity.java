/*
 * Runs the "my" screen: a five-item menu list plus the handling of a sign-in result that arrives
 * with request code 1991. On success it reads the signed-in Firebase user, and for app version
 * codes up to 26 it turns the local unlock rows into a check-in flag and deletes them. It then
 * adds the build channel, signs the request and sends it through the lazily made presenter. Every
 * failure path goes through reportLoginFailure, which shows a snackbar and sends Umeng events.
 */
package com.obleza.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.umeng.analytics.MobclickAgent;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DebLockingMoreEntity;
import com.obleza.main.adapter.MeAdapter;
import com.obleza.main.model.LoginRequest;
import com.obleza.main.present.BasePresenter;
import com.obleza.main.present.UnlockMorePresenter;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsContextHolder;
import app.base.BaseActivity;
import app.db.dao.DebLockingMoreDaoImpl;
import app.ui.listener.LoginSuccessHandler;
import app.ui.listener.MeItemClickListener;
import app.ui.listener.SettingsClickListener;
import app.core.api.LoginApi;
import app.data.loader.LoginResultCallback;
import app.data.loader.PrintingErrorCallback;
import app.size.SignUtils;
import app.net.RetrofitClient;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class MeActivity extends BaseActivity {

    /**
     * Matched in onActivityResult; a result with any other request code is reported as a failure.
     */
    public final int requestCodeSignIn = 1991;
    /**
     * Built by UnlockMorePresenterFactory on the first getValue, then reused for the activity's
     * life; onCreate makes that first call.
     */
    public final Lazy presenter = LazyKt.lazy(UnlockMorePresenterFactory.INSTANCE);
    public static final int defaultCode = 0;
    /**
     * Maps view ids to views; created lazily in findViewCached.
     */
    public HashMap viewCache;

    /**
     * Posts a snackbar on the menu list and always logs a "fail_times" login event; when error is
     * non-null it also sends the text under key "third", e.g. "response error code -> 0".
     */
    public final void reportLoginFailure(String error) {
        String message = "登录失败,请重试!";
        Snackbar.make((RecyclerView) findViewCached(R.id.recyclerMe), message, Snackbar.LENGTH_SHORT)
                .show();
        Context context = AnalyticsContextHolder.context;
        MobclickAgent.onEvent(context, "event_login", "fail_times");
        Log.d("analysis", "event_login" + " -> " + "fail_times");
        if (error != null) {
            Map<String, Object> kv = new HashMap<>();
            kv.put("third", error);
            Context context2 = AnalyticsContextHolder.context;
            MobclickAgent.onEventObject(context2, "event_login", kv);
            Log.d("analysis", "event_login" + " -> " + kv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSignIn) {
            String thirdName;
            // -1 is Activity.RESULT_OK.
            if (resultCode == -1) {
                FirebaseAuth auth = FirebaseAuth.getInstance();
                FirebaseUser currentUser = auth.getCurrentUser();
                if (currentUser != null) {
                    String openId = currentUser.getUid();
                    List<String> providers = currentUser.getProviders();
                    if (providers != null) {
                        // Only the first provider becomes thirdName; a null list leaves it null.
                        thirdName = providers.get(0);
                    } else {
                        thirdName = null;
                    }

                    String nickName = currentUser.getDisplayName();
                    String mobile = currentUser.getPhoneNumber();
                    String email = currentUser.getEmail();
                    Uri photoUri = currentUser.getPhotoUrl();
                    String avatar;
                    if (photoUri != null) {
                        avatar = photoUri.toString();
                    } else {
                        avatar = null;
                    }

                    LoginRequest request = new LoginRequest();

                    PackageManager packageManager = getPackageManager();
                    // Stays 0 if the package lookup fails, which still satisfies the "<= 26" check
                    // below.
                    int versionCode = 0;

                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                        // getLongVersionCode exists from API 28; its long value is cast to int.
                        if (Build.VERSION.SDK_INT >= 28) {
                            versionCode = (int) packageInfo.getLongVersionCode();
                        } else {
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Up to version code 26 unlock progress is stored locally: pass it on at login, then clear it.
                    if (versionCode <= 26) {
                        DebLockingMoreDaoImpl dao = (DebLockingMoreDaoImpl) RoomDatabaseUtils.Companion.getInstance().getEpisodeDao();
                        // Reads every debLockingMore row by hand through Room;
                        // getColumnIndexOrThrow throws if a column is missing.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM debLockingMore", 0);
                        dao.database.assertNotSuspendingTransaction();
                        Cursor cursor = DBUtil.query(dao.database, query, false, null);
                        ArrayList<DebLockingMoreEntity> entities;
                        try {
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                            int timesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "times");
                            int signInTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signInTime");
                            int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
                            entities = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                DebLockingMoreEntity entity = new DebLockingMoreEntity();
                                entity.setId(cursor.getInt(idIndex));
                                entity.setName(cursor.getString(nameIndex));
                                entity.setTimes(cursor.getInt(timesIndex));
                                entity.setSignInTime(cursor.getLong(signInTimeIndex));
                                entity.setGenre_id(cursor.getInt(genreIdIndex));
                                entities.add(entity);
                            }
                        } finally {
                            // Runs even if mapping a row throws, so the cursor is closed and the
                            // pooled query released.
                            cursor.close();
                            query.release();
                        }

                        // Set on the first row with times >= 7; e.g. rows with times 3 and 8 stop
                        // at the second and give checkedIn 7. An empty table leaves checkedIn
                        // unset.
                        boolean isChecked = false;
                        if (!entities.isEmpty()) {
                            Iterator<DebLockingMoreEntity> iterator = entities.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getTimes() >= 7) {
                                    isChecked = true;
                                    break;
                                }
                            }
                        }

                        if (isChecked) {
                            request.setCheckedIn(7);
                        }

                        // Deleting all rows means the local progress is sent only once. If the
                        // delete throws, the transaction ends without being marked successful and
                        // the statement is released before rethrowing; otherwise both happen after
                        // the try.
                        dao.database.assertNotSuspendingTransaction();
                        SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
                        RoomDatabase database = dao.database;
                        database.assertNotMainThread();
                        database.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            dao.database.setTransactionSuccessful();
                        } catch (Throwable e) {
                            dao.database.endTransaction();
                            dao.deleteAllStatement.release(statement);
                            throw e;
                        }
                        dao.database.endTransaction();
                        SharedSQLiteStatement deleteAllStatement = dao.deleteAllStatement;
                        deleteAllStatement.release(statement);
                    }

                    request.setOpenId(openId);
                    request.setThirdName(thirdName);
                    request.setPlatform("mobile-android");
                    Context context = BaseApplication.getAppContext();
                    // Comes from the CHANNEL_VALUE manifest meta-data. A null manager, null bundle
                    // or any exception gives "unknown", while a bundle without the key yields the
                    // string "null" through String.valueOf.
                    String channel;
                    try {
                        PackageManager manager = context.getPackageManager();
                        if (manager != null) {
                            ApplicationInfo info = manager.getApplicationInfo(
                                    context.getPackageName(),
                                    PackageManager.GET_META_DATA);
                            Bundle bundle = info.metaData;
                            if (bundle != null) {
                                channel = String.valueOf(bundle.get("CHANNEL_VALUE"));
                            } else {
                                channel = "unknown";
                            }
                        } else {
                            channel = "unknown";
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        channel = "unknown";
                    }

                    request.setChannel(channel);
                    request.setNickName(nickName);
                    request.setMobile(mobile);
                    request.setEmail(email);
                    request.setAvatar(avatar);
                    // Signs only openId, thirdName, checkedIn as text, platform and channel, in
                    // that order, so those setters must run first; the nickname, mobile, email and
                    // avatar are not part of the signature.
                    request.setSign(SignUtils.sign(request.getOpenId(), request.getThirdName(), String.valueOf(request.getCheckedIn()), request.getPlatform(), request.getChannel()));
                    // The doLogin call goes to the presenter; results go to LoginResultCallback
                    // and errors to PrintingErrorCallback, both wrapping one LoginSuccessHandler
                    // that holds this activity and thirdName.
                    BasePresenter unlockMorePresenter = (UnlockMorePresenter) presenter.getValue();
                    LoginSuccessHandler callback = new LoginSuccessHandler(this, thirdName);
                    unlockMorePresenter.request(RetrofitClient.createService(LoginApi.class).doLogin(request),
                            new LoginResultCallback(callback), new PrintingErrorCallback(callback));
                    // Skips the "currentUser == null" report below.
                    return;
                }

                this.reportLoginFailure("currentUser == null");
            } else {
                // When the response carries a FirebaseUiException, its error code replaces
                // resultCode in the message. Otherwise a cancelled flow reports "response error
                // code -> 0".
                IdpResponse response = IdpResponse.fromResultIntent(data);
                if (response != null) {
                    FirebaseUiException exception = response.getError();
                    if (exception != null) {
                        resultCode = exception.getErrorCode();
                    }
                }
                String error = "response error code -> " + resultCode;
                reportLoginFailure(error);
            }
        } else {
            String error = "requestCode != RC_SIGN_IN";
            reportLoginFailure(error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Registering the presenter as a lifecycle observer also creates it through the lazy.
        getLifecycle().addObserver((UnlockMorePresenter) presenter.getValue());
        HeadView view = (HeadView) findViewCached(R.id.headView);
        String title = getString(R.string.my);
        view.setTitleAndEdit(title);
        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        RecyclerView meRecycler = (RecyclerView) findViewCached(R.id.recyclerMe);
        meRecycler.setLayoutManager(layoutManager);
        RecyclerView meRecycler2 = (RecyclerView) findViewCached(R.id.recyclerMe);
        meRecycler2.setHasFixedSize(true);
        // The adapter gets these five labels; taps on them go to MeItemClickListener.
        ArrayList<String> dataList = CollectionsKt.arrayListOf("离线缓存", "播放历史", "我的收藏", "联系我们", "解锁其它分类");
        BaseQuickAdapter<String, BaseViewHolder> adapter = new MeAdapter(dataList);
        RecyclerView meRecycler3 = (RecyclerView) findViewCached(R.id.recyclerMe);
        meRecycler3.setAdapter(adapter);
        adapter.setOnItemClickListener(new MeItemClickListener(this));
        ((RelativeLayout) findViewCached(R.id.btnSetting)).setOnClickListener(new SettingsClickListener(this));
    }

    /**
     * Looks each id up once after setContentView and keeps the view in viewCache. A null result is
     * stored, but because get then returns null it is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
