/*
 * Handles the two buttons of SettingsActivity's update dialog. Kind 0 dismisses the dialog and
 * tries to open the update file URL with a VIEW intent. If that throws, it opens this app's page
 * in the Play Store app instead. Kind 1 only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obleza.main.SettingsActivity;
import com.obleza.main.model.UpdategradeBean;

public final class UpdateClickListener implements View.OnClickListener {
   public UpdateClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            SettingsActivity settings = (SettingsActivity) this.activity;
            int defaultValue = SettingsActivity.DEFAULT_INDEX;
            Dialog dialog = settings.commonDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

            SettingsActivity settingsActivity = (SettingsActivity) this.activity;
            String fileUrl = null;
            // With no updateInfo, fileUrl stays null and is still passed to Uri.parse.
            UpdategradeBean updateInfo = settingsActivity.updateInfo;
            if (updateInfo != null) {
               fileUrl = updateInfo.getFile();
            }

            // Any exception from building or starting the VIEW intent moves to the store fallback.
            try {
               Intent intent = new Intent();
               intent.setAction("android.intent.action.VIEW");
               intent.setData(Uri.parse(fileUrl));
               settingsActivity.startActivity(intent);
            } catch (Exception e) {
               // fall back to this app's page in the store
               String packageName = settingsActivity.getPackageName();

               try {
                  Uri marketUri = Uri.parse("market://details?id=" + packageName);
                  Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                  // The intent is limited to the Play Store app's package. An exception from this
                  // second attempt is caught and dropped, so the click then does nothing more.
                  marketIntent.setPackage("com.android.vending");
                  marketIntent.addFlags(268435456);
                  settingsActivity.startActivity(marketIntent);
               } catch (Exception ignored) {
               }
            }
            return;
         }
         // Kind 1 leaves updateInfo untouched.
         case 1: {
            SettingsActivity settings = (SettingsActivity) this.activity;
            int defaultValue = SettingsActivity.DEFAULT_INDEX;
            Dialog dialog = settings.commonDialog;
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
