/*
 * Handles the result of an update check on the settings screen. Both outcomes run only while the
 * activity is neither finishing nor destroyed; both hide the loading spinner and show the
 * installed versionName in current_version_tv. On error the red_update_tv badge gets the no-update
 * background and the latest text. On success the bean is stored in activity.updateInfo and its
 * version_number is compared with the installed version code: a greater number shows the update
 * background and text, anything else shows the latest state.
 */
package app.ui.listener;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.main.SettingsActivity;
import com.obleza.main.model.UpdategradeBean;

import app.ui.network.callback.RequestCallback;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateCheckCallback implements RequestCallback<UpdategradeBean> {
    public final SettingsActivity activity;

    public UpdateCheckCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // app.ui.network.callback.RequestCallback
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "ex");
        // Views of a finishing or destroyed activity are left untouched; the whole callback then
        // does nothing.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ((TextView) this.activity.findViewCached(R.id.red_update_tv)).setBackgroundResource(R.drawable.shape_update_version_no);
            TextView textView = (TextView) this.activity.findViewCached(R.id.red_update_tv);
            Intrinsics.checkNotNullExpressionValue(textView, "red_update_tv");
            String string = BaseApplication.getAppContext().getResources().getString(R.string.latest);
            Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.getConte…esources.getString(strID)");
            textView.setText(string);
            ProgressBar progressBar = (ProgressBar) this.activity.findViewCached(R.id.loading);
            Intrinsics.checkNotNullExpressionValue(progressBar, "loading");
            progressBar.setVisibility(8);
            TextView textView2 = (TextView) this.activity.findViewCached(R.id.current_version_tv);
            Intrinsics.checkNotNullExpressionValue(textView2, "current_version_tv");
            Context context2 = BaseApplication.getAppContext();
            Intrinsics.checkNotNullParameter(context2, "context");
            String str;
            // If getPackageInfo throws or versionName is null, the catch turns either case into an
            // empty string; the null check throws an Exception that the same catch handles.
            try {
                PackageInfo packageInfo = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
                str = packageInfo.versionName;
                Intrinsics.checkNotNullExpressionValue(str, "packInfo.versionName");
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
            textView2.setText(str);
        }
    }

    @Override // app.ui.network.callback.RequestCallback
    public void onSuccess(UpdategradeBean updategradeBean) {
        Intrinsics.checkNotNullParameter(updategradeBean, "t");
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // Stored on the activity whether or not a newer version exists.
            this.activity.updateInfo = updategradeBean;
            ProgressBar progressBar = (ProgressBar) this.activity.findViewCached(R.id.loading);
            Intrinsics.checkNotNullExpressionValue(progressBar, "loading");
            progressBar.setVisibility(8);
            TextView textView = (TextView) this.activity.findViewCached(R.id.current_version_tv);
            Intrinsics.checkNotNullExpressionValue(textView, "current_version_tv");
            Context context = BaseApplication.getAppContext();
            Intrinsics.checkNotNullParameter(context, "context");
            String str;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                str = packageInfo.versionName;
                Intrinsics.checkNotNullExpressionValue(str, "packInfo.versionName");
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
            textView.setText(str);
            try {
                Context appContext = BaseApplication.getAppContext();
                Intrinsics.checkNotNullParameter(appContext, "context");
                PackageManager packageManager = appContext.getPackageManager();
                // Starts at 0, so after a NameNotFoundException any version_number above 0 shows
                // the update state.
                int versionCode = 0;
                try {
                    PackageInfo packageInfo2 = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                    // From API 28 the long version code is read and cast to int, which keeps only
                    // its low 32 bits; older releases use the int versionCode field.
                    if (Build.VERSION.SDK_INT >= 28) {
                        Intrinsics.checkNotNullExpressionValue(packageInfo2, "info");
                        versionCode = (int) packageInfo2.getLongVersionCode();
                    } else {
                        versionCode = packageInfo2.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
                // Strictly greater means an update: with installed code 42, a version_number of 43
                // shows the update badge, while 42 or 41 shows latest.
                if (updategradeBean.getVersion_number() > versionCode) {
                    ((TextView) this.activity.findViewCached(R.id.red_update_tv)).setBackgroundResource(R.drawable.shape_update_version);
                    TextView textView2 = (TextView) this.activity.findViewCached(R.id.red_update_tv);
                    Intrinsics.checkNotNullExpressionValue(textView2, "red_update_tv");
                    textView2.setText(this.activity.getString(R.string.update));
                    // Returning here keeps the latest-state lines below from overwriting the
                    // update badge.
                    return;
                }
                ((TextView) this.activity.findViewCached(R.id.red_update_tv)).setBackgroundResource(R.drawable.shape_update_version_no);
                TextView textView3 = (TextView) this.activity.findViewCached(R.id.red_update_tv);
                Intrinsics.checkNotNullExpressionValue(textView3, "red_update_tv");
                textView3.setText(this.activity.getString(R.string.latest));
            } catch (Exception e3) {
                e3.printStackTrace();
                ((TextView) this.activity.findViewCached(R.id.red_update_tv)).setBackgroundResource(R.drawable.shape_update_version_no);
                TextView textView4 = (TextView) this.activity.findViewCached(R.id.red_update_tv);
                Intrinsics.checkNotNullExpressionValue(textView4, "red_update_tv");
                textView4.setText(this.activity.getString(R.string.latest));
            }
        }
    }
}
