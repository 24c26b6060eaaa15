/*
 * Handles two clicks on MainActivity. Kind 0 finishes the activity, and kind 1 dismisses its
 * commonDialog when one is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.MainActivity;

public final class MainClickListener implements View.OnClickListener {
   public MainClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            ((MainActivity) this.activity).finish();
            return;
         case 1: {
            MainActivity main = (MainActivity) this.activity;
            int defaultValue = MainActivity.INITIAL_TAB;
            Dialog dialog = main.commonDialog;
            // A null commonDialog makes kind 1 do nothing.
            if (dialog != null) {
               dialog.dismiss();
            }
            return;
         }
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object activity;
}
