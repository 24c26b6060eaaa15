/*
 * Holds one shared Toast in a static field, which is null until it is assigned.
 */
package app.util2;

import android.widget.Toast;

public final class ToastHolder {
   public static Toast toast;
}
