/*
 * Reads the app's version code from PackageManager, as the zero-argument function behind
 * AdAnalytics.appVersionCode.
 */
package app.ads.ui;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ads.AdFactory;

public final class AppVersionProvider extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
  public static final AppVersionProvider INSTANCE = new AppVersionProvider();

  @Override
  public Integer invoke() {
    int versionCode = 0;
    try {
      // Both appContext reads require AdFactory.appContext to be set; otherwise an exception ends
      // the lookup, since only NameNotFoundException is caught.
      Application application = AdFactory.appContext;
      if(application == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
      }

      PackageManager packageManager = application.getPackageManager();
      application = AdFactory.appContext;
      if(application == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
      }

      PackageInfo info = packageManager.getPackageInfo(application.getPackageName(), 0);
      // API 28 and above uses getLongVersionCode, cast to int; older releases read the versionCode
      // field.
      if(Build.VERSION.SDK_INT >= 28) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(info, "info");
        versionCode = (int)info.getLongVersionCode();
      } else {
        versionCode = info.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // If the package is not found, the stack trace is printed and 0 is returned, so RequestEvent
      // then logs appVer_0.
      e.printStackTrace();
    }
    return versionCode;
  }

  public AppVersionProvider() {
    super(0);
  }
}
