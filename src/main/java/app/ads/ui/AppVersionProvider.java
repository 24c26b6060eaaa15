package app.ads.ui;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ads.AdFactory;

public final class AppVersionProvider extends w.p.c.i implements w.p.b.a<Integer> {
  public static final AppVersionProvider INSTANCE = new AppVersionProvider();

  @Override
  public Integer invoke() {
    // Stays 0 if the package lookup fails.
    int versionCode = 0;
    try {
      Application application = AdFactory.application;
      // An unset application throws here. Only NameNotFoundException is caught below, so this
      // escapes the method.
      if(application == null) {
        w.p.c.h.l("appContext");
        throw null;
      }

      PackageManager packageManager = application.getPackageManager();
      application = AdFactory.application;
      if(application == null) {
        w.p.c.h.l("appContext");
        throw null;
      }

      PackageInfo info = packageManager.getPackageInfo(application.getPackageName(), 0);
      if(Build.VERSION.SDK_INT >= 28) {
        w.p.c.h.d(info, "info");
        // Casting to int keeps the low 32 bits, dropping versionCodeMajor from the long version
        // code.
        versionCode = (int)info.getLongVersionCode();
      } else {
        versionCode = info.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  public AppVersionProvider() {
    super(0);
  }
}
