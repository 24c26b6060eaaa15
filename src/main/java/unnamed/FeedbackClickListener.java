/*
 * Handles the two buttons of FeedbackActivity's commonDialog. Both kinds dismiss the dialog when
 * it is set. Kind 0 then calls loadFeedbacks and shows the loading view, while kind 1 only closes
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
   public FeedbackClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            FeedbackActivity feedback = (FeedbackActivity) this.activity;
            int noCode = FeedbackActivity.NO_CODE;
            Dialog dialog = feedback.commonDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

            ((FeedbackActivity) this.activity).loadFeedbacks();
            ((LoadingView) ((FeedbackActivity) this.activity).findViewById(R.id.loadingView)).showLoading();
            return;
         }
         case 1: {
            FeedbackActivity feedback = (FeedbackActivity) this.activity;
            int noCode = FeedbackActivity.NO_CODE;
            Dialog dialog = feedback.commonDialog;
            if (dialog != null) {
               dialog.dismiss();
            }
            return;
         }
         default:
            // Any kind other than 0 or 1 fails here with a NullPointerException.
            throw null;
      }
   }

   public final int kind;
   public final Object activity;
}
