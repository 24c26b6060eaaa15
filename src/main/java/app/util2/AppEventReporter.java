/*
 * Builds one analytics event named event_app and sends it through MobclickAgent, then completes
 * the emitter. The event holds a carrier label, whether a VPN is connected, the default locale's
 * language, and whether a fixed package is installed. It is a Kotlin Function1 singleton, run as
 * the body of an Observable's subscribe. It emits no items, only onComplete.
 * AnalyticsContextHolder.context must be set first, or invoke throws before completing.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.obleza.common.base.BaseApplication;

import java.util.HashMap;
import java.util.Locale;

import app.analytics.AnalyticsContextHolder;
import kotlin.Unit;
import io.reactivex.ObservableEmitter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppEventReporter extends Lambda<Unit> implements Function1<ObservableEmitter<Integer>, Unit> {
   public static final AppEventReporter INSTANCE = new AppEventReporter();

   public AppEventReporter() {
      super(1);
   }

   @Override
   public Unit invoke(ObservableEmitter<Integer> emitter) {
      Intrinsics.checkNotNullParameter(emitter, "it");
      HashMap params = new HashMap();
      int operatorType = NetworkUtils.getCarrierType(BaseApplication.getAppContext());
      String operatorName;
      // Maps the carrier code from NetworkUtils to a fixed label: each of -2 to 3 has its own
      // label, and any other code becomes "unknown". For example, code 7 gives "unknown".
      switch(operatorType) {
      case -2:
         operatorName = "数据流量未打开";
         break;
      case -1:
         operatorName = "无sim卡";
         break;
      case 0:
         operatorName = "unknown0";
         break;
      case 1:
         operatorName = "中国移动";
         break;
      case 2:
         operatorName = "中国联通";
         break;
      case 3:
         operatorName = "中国电信";
         break;
      default:
         operatorName = "unknown";
      }

      params.put("operator_type", operatorName);
      // All map values are strings, so booleans go through String.valueOf and become "true" or
      // "false".
      params.put("user_vpn", String.valueOf(NetworkUtils.isVpnConnected()));
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
      String language = locale.getLanguage();
      Intrinsics.checkNotNullExpressionValue(language, "Locale.getDefault().language");
      params.put("language", language);
      String targetPackage = "com.facebook.katana";
      Intrinsics.checkNotNullParameter(targetPackage, "targetPackage");
      // Starts as true and is cleared when the lookup returns null or throws
      // NameNotFoundException. Flag 128 is PackageManager.GET_META_DATA.
      boolean supportFb = true;

      try {
         if (BaseApplication.getAppContext().getPackageManager().getPackageInfo(targetPackage, 128) == null) {
            supportFb = false;
         }
      } catch (PackageManager.NameNotFoundException e) {
         supportFb = false;
      }

      params.put("support_fb", String.valueOf(supportFb));
      Intrinsics.checkNotNullParameter(params, "params");
      String event = "event_app";
      Intrinsics.checkNotNullParameter(event, "event");
      Intrinsics.checkNotNullParameter(params, "params");
      // With a null context, throwUninitializedPropertyAccessException throws. The event is then
      // not sent and the emitter is not completed, and the throw null after it is never reached.
      Context context = AnalyticsContextHolder.context;
      if (context != null) {
         MobclickAgent.onEventObject(context, event, params);
         Log.d("analysis", "event_app -> " + params);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
         throw null;
      }
      // Completion comes only after the event is sent and logged. Since onNext is never called,
      // subscribers see an empty stream.
      emitter.onComplete();
      return Unit.INSTANCE;
   }
}
