/*
 * Keeps the given DisplayMetrics' scaledDensity in step with the application's after each
 * configuration change, and leaves density alone. It only gets these calls once it is registered
 * as component callbacks. Low-memory events are ignored.
 */
package app.util2;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class ScaledDensityCallbacks implements ComponentCallbacks {
   public final DisplayMetrics metrics;
   public final Context context;

   public ScaledDensityCallbacks(DisplayMetrics metrics, Context context) {
       this.metrics = metrics;
       this.context = context;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      Intrinsics.checkNotNullParameter(newConfig, "newConfig");
      DisplayMetrics targetMetrics = metrics;
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
      Resources resources = applicationContext.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "context.applicationContext.resources");
      // Only scaledDensity is copied. For example, at density 2.0 a font scale change from 1.0 to
      // 1.3 moves it from 2.0 to 2.6.
      targetMetrics.scaledDensity = resources.getDisplayMetrics().scaledDensity;
   }

   @Override
   public void onLowMemory() {
   }
}
