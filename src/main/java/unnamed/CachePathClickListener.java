/*
 * Handles the two buttons of a dialog on the download-path screen; the kind given at construction
 * picks the branch, and the stored activity is cast to CachePathActivity. The confirm branch
 * writes the new path choice to DownloadPrefs, redraws the screen's selection and then posts a
 * DownloadPathEvent on the default EventBus for any subscriber.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.CachePathActivity;
import com.obleza.main.model.DownloadPathEvent;

import org.greenrobot.eventbus.EventBus;

import app.download.prefs.DownloadPrefs;

public final class CachePathClickListener implements View.OnClickListener {
   public CachePathClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Both kinds dismiss commonDialog when it is set; kind 0 (confirm) then switches downloads to
      // phone storage. Any other kind throws NullPointerException.
      switch (this.kind) {
         case 0: {
            CachePathActivity cachePath = (CachePathActivity) this.activity;
            int flag = CachePathActivity.defaultFlag;
            Dialog dialog = cachePath.commonDialog;
            if (dialog != null) {
               dialog.dismiss();
            }
            // The preference is written before the selection is redrawn and before the event is
            // posted.
            DownloadPrefs.companion.getInstance().updateDownloadPath(true, null);
            cachePath.updateSelectionUi();
            EventBus.getDefault().post(new DownloadPathEvent());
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
   /**
    * Held as Object and cast to CachePathActivity on each click.
    */
   public final Object activity;
}
