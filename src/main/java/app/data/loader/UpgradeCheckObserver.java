/*
 * Decides whether an upgrade response offers a newer build than the one installed. It compares the
 * server's version_number with the installed version code read from PackageManager. onSuccess gets
 * the data bean only when the server number is strictly higher. Otherwise onError gets a
 * NullPointerException, which is also what a response without data produces, so callers cannot
 * tell "no update" from "no data" by exception type.
 */
package app.data.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.net.callback.LoginCallback;
import com.obleza.common.base.BaseApplication;
import com.obleza.main.model.UpdategradeBean;
import com.obleza.main.model.UpgradeResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 接口返回数据
public final class UpgradeCheckObserver extends Lambda<Unit> implements Function1<UpgradeResponse, Unit> {
    public final LoginCallback callback;

    public UpgradeCheckObserver(LoginCallback loginCallback) {
        super(1);
        this.callback = loginCallback;
    }

    @Override
    public Unit invoke(UpgradeResponse upgradeResponse) {
        int serverVersion;
        Intrinsics.checkNotNullParameter(upgradeResponse, "it");
        if (upgradeResponse.getData() == null) {
            this.callback.onError(new NullPointerException());
        } else {
            UpdategradeBean data = upgradeResponse.getData();
            if (data != null) {
                serverVersion = data.getVersion_number();
            } else {
                serverVersion = 0;
            }
            Context appContext = BaseApplication.getAppContext();
            Intrinsics.checkNotNullParameter(appContext, "context");
            PackageManager packageManager = appContext.getPackageManager();
            // Stays 0 if the package lookup fails, so any positive server number then counts as
            // newer.
            int localVersion = 0;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                // On API 28 and up the long version code is used; the int cast keeps only the
                // lower 32 bits, dropping versionCodeMajor.
                if (Build.VERSION.SDK_INT >= 28) {
                    Intrinsics.checkNotNullExpressionValue(packageInfo, "info");
                    localVersion = (int) packageInfo.getLongVersionCode();
                } else {
                    localVersion = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 服务器版本不高于本地版本时按无更新处理
            if (serverVersion <= localVersion) {
                this.callback.onError(new NullPointerException());
            } else {
                LoginCallback loginCallback = this.callback;
                UpdategradeBean data2 = upgradeResponse.getData();
                // getData is called again; a null result here throws instead of reaching
                // onSuccess.
                Intrinsics.checkNotNull(data2);
                loginCallback.onSuccess(data2);
            }
        }
        return Unit.INSTANCE;
    }
}
