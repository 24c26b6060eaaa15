/*
 * Completes a third-party login for the Me screen. On success with a non-empty token, it replaces
 * the stored login with a row built from the server response and logs the current and next
 * check-in times. It then opens the unlock screen and records analytics events. An empty token or
 * an error is reported back to the activity instead. Both callbacks first dismiss the progress
 * indicator and do nothing at all once the activity is finishing or destroyed. The loginType
 * string given at construction sets both the stored thirdLoginType and the analytics tag.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.LoginEntity;
import com.obleza.main.MeActivity;
import com.obleza.main.UnlockMoreActivity;
import com.obleza.main.model.LoginModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.analytics.AnalyticsContextHolder;
import app.db.dao.LoginDaoImpl;
import app.logging.core.impl.AppLogger;
import app.net.callback.LoginCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.room.RoomDatabase;

public final class LoginSuccessHandler implements LoginCallback {
    public LoginSuccessHandler(MeActivity meActivity, String str) {
        activity = meActivity;
        loginType = str;
    }
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "ex");
        // Only the exception message is forwarded; it can be null for exceptions created without
        // one.
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                activity.dismissProgress();
                activity.reportLoginFailure(throwable.getMessage());
            }
        }
    }
    @Override
    public void onSuccess(Object object) {
        LoginModel loginModel = (LoginModel) object;
        Intrinsics.checkNotNullParameter(loginModel, "t");
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                activity.dismissProgress();
                String str = loginModel.token;
                // TextUtils.isEmpty treats null and "" alike, so either case stops here before any
                // database change.
                if (TextUtils.isEmpty((CharSequence) str)) {
                    activity.reportLoginFailure("token == null");
                    return;
                }
                // Existing login rows are deleted before the new one is built. This delete runs
                // outside the insert transaction below, so if the insert fails, no login is left
                // stored.
                RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
                ((LoginDaoImpl) companion.getInstance().getVideoDao()).deleteAll();
                LoginEntity loginEntity = new LoginEntity();
                loginEntity.setDaysNeeded(((LoginModel) loginModel).daysNeeded);
                loginEntity.setUnlockDays(((LoginModel) loginModel).unlockDays);
                loginEntity.setSignIn(((LoginModel) loginModel).signIn);
                loginEntity.setToken(str);
                loginEntity.setPhotoUrl(((LoginModel) loginModel).avatar);
                loginEntity.setDisplayName(((LoginModel) loginModel).username);
                String str2 = loginType;
                // "google" and "firebase" logins are stored as 0, every other login type as 1
                int thirdLoginType = 1;
                // A null loginType also keeps the value 1.
                if (str2 != null) {
                    if (StringsKt.equals(str2, "google", true) || StringsKt.equals(str2, "firebase", true)) {
                        thirdLoginType = 0;
                    }
                }
                loginEntity.setThirdLoginType(thirdLoginType);
                Calendar instance = Calendar.getInstance();
                // diff from the response is added to the device clock. For example, diff 3600000
                // sets the next allowed check-in one hour after now.
                long diff = ((LoginModel) loginModel).diff;
                Intrinsics.checkNotNullExpressionValue(instance, "calendar");
                loginEntity.setCheckInTime(instance.getTimeInMillis() + diff);
                // The same Calendar instance is read again, so the logged current time and the
                // base of the check-in time are one clock reading.
                long timeInMillis = instance.getTimeInMillis();
                // Both timestamps are formatted with the default locale and time zone and are used
                // only for the level-6 log lines.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String format = simpleDateFormat.format(new Date(timeInMillis));
                Intrinsics.checkNotNullExpressionValue(format, "sdf.format(Date(millis))");
                String objectMessage = "当前时间 -> " + format;
                Intrinsics.checkNotNullParameter(objectMessage, "obj");
                String str1 =  objectMessage.toString();
                AppLogger.log(6, null, str1, new Object[0]);
                long checkInTime= loginEntity.getCheckInTime();
                String format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(checkInTime));
                Intrinsics.checkNotNullExpressionValue(format2, "sdf.format(Date(millis))");
                String objectMessage2 = "下次允许签到时间 -> " + format2;
                Intrinsics.checkNotNullParameter(objectMessage2, "obj");
                String str3 = objectMessage2.toString();
                AppLogger.log(6, null, str3, new Object[0]);
                // Insert the login inside a Room transaction
                LoginDaoImpl loginDaoImpl = (LoginDaoImpl) companion.getInstance().getVideoDao();
                // These Room assertions throw on the main thread, unless the database allows
                // main-thread queries, and inside a suspending transaction. onSuccess must
                // therefore run where both are permitted.
                loginDaoImpl.database.assertNotSuspendingTransaction();
                RoomDatabase database = loginDaoImpl.database;
                database.assertNotMainThread();
                database.beginTransaction();
                // endTransaction in the finally block commits only when setTransactionSuccessful
                // was reached. An exception from insert rolls back and propagates out of
                // onSuccess.
                try {
                    loginDaoImpl.loginInsertAdapter.insert(loginEntity);
                    loginDaoImpl.database.setTransactionSuccessful();
                } finally {
                    loginDaoImpl.database.endTransaction();
                }
                // The unlock screen starts only after the new login row has been committed.
                activity.startActivity(new Intent(activity, UnlockMoreActivity.class));
                
                String str5 = loginType;
                // A null loginType skips the tagged event, but the success counter below is still
                // sent.
                if (str5 != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("third", str5);
                    Context context = AnalyticsContextHolder.context;
                    // A missing analytics context throws UninitializedPropertyAccessException. By
                    // then the login is already saved and the unlock screen started.
                    if (context != null) {
                        MobclickAgent.onEventObject(context, "event_login", hashMap);
                        Log.d("analysis", "event_login -> " + hashMap);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                        throw null;
                    }
                }
                // Every successful login adds one success_times value to event_login, whatever the
                // login type.
                Context context = AnalyticsContextHolder.context;
                if (context != null) {
                    MobclickAgent.onEvent(context, "event_login", "success_times");
                    Log.d("analysis", "event_login -> success_times");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                throw null;
            }
        }
    }
    public final MeActivity activity;
    /**
     * The provider name as passed by the caller; it is compared case-insensitively and sent
     * unchanged as the third analytics value.
     */
    public final String loginType;
}
