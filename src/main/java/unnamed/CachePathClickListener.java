package unnamed;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.CachePathActivity;

public final class CachePathClickListener implements View.OnClickListener {
   public CachePathClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Both kinds do the same thing: dismiss commonDialog when it is set. Any other kind throws
      // NullPointerException.
      switch (this.kind) {
         case 0: {
            CachePathActivity cachePath = (CachePathActivity) this.activity;
            int flag = CachePathActivity.defaultFlag;
            Dialog dialog = cachePath.commonDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

            return;
         }
         case 1: {
            CachePathActivity cachePath = (CachePathActivity) this.activity;
            int flag = CachePathActivity.defaultFlag;
            Dialog dialog = cachePath.commonDialog;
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
