/*
 * Walks a Context's chain of ContextWrapper base contexts until it finds an Activity, or an
 * AppCompatActivity for the second method. Both methods return null for a null context or when the
 * chain ends on a context that is neither the wanted type nor a wrapper.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

public final class ContextUtils {
   /**
    * Recursion stops at the first match, and each step unwraps one layer. A wrapper around a
    * wrapper around an Activity returns after two steps.
    */
   public static final Activity getActivity(Context context) {
      if (context == null) {
         return null;
      } else if (context instanceof Activity) {
         return (Activity)context;
      } else {
         return context instanceof ContextWrapper ? getActivity(((ContextWrapper)context).getBaseContext()) : null;
      }
   }

    /**
     * Same unwrapping, matching AppCompatActivity instead of Activity.
     */
    public static final AppCompatActivity getAppCompatActivity(Context context) {
      if (context == null) {
         return null;
      } else if (context instanceof AppCompatActivity) {
         return (AppCompatActivity)context;
      } else {
         return context instanceof ContextWrapper ? getAppCompatActivity(((ContextWrapper)context).getBaseContext()) : null;
      }
   }
}
