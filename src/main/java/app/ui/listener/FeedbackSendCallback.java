/*
 * Network callback for sending one feedback message from FeedbackActivity. Both outcomes hide the
 * loading view and re-enable the send button. On success the input is cleared, the returned
 * FeedbackInfo is appended to the activity's feedback list and the list scrolls to the new last
 * row; on error a tip dialog with confirm and cancel buttons is shown. The list and adapter belong
 * to the activity; this callback only appends to them and notifies.
 */
package app.ui.listener;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.FeedbackActivity;
import com.obleza.main.model.FeedbackInfo;

import app.ui.network.callback.RequestCallback;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FeedbackClickListener;

public final class FeedbackSendCallback implements RequestCallback<FeedbackInfo> {
    public final FeedbackActivity activity;

    public FeedbackSendCallback(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // app.ui.network.callback.RequestCallback
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "ex");
        TextView textView = (TextView) this.activity.findViewById(R.id.feedback_send_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "feedback_send_tv");
        // Re-enabling the button lets the user send again after a failure.
        textView.setEnabled(true);
        ((LoadingView) this.activity.findViewById(R.id.loadingView)).hideAll();
        FeedbackActivity feedbackActivity = this.activity;
        String string = feedbackActivity.getString(R.string.dialog_title_tip);
        String string2 = feedbackActivity.getString(R.string.feedback_post_error);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.feedback_post_error)");
        // Confirm and cancel use FeedbackClickListener instances that differ only in their first
        // argument, 0 or 1; the cancel label is read from the application context's resources
        // rather than the activity's.
        feedbackActivity.showDialog(string, string2, feedbackActivity.getString(R.string.btn_confirm), new FeedbackClickListener(0, feedbackActivity), BaseApplication.getAppContext().getResources().getString(R.string.btn_cancel), new FeedbackClickListener(1, feedbackActivity));
    }

    @Override // app.ui.network.callback.RequestCallback
    public void onSuccess(FeedbackInfo feedbackInfo) {
        FeedbackInfo feedbackInfo2 = feedbackInfo;
        Intrinsics.checkNotNullParameter(feedbackInfo2, "t");
        ((LoadingView) this.activity.findViewById(R.id.loadingView)).hideAll();
        TextView textView = (TextView) this.activity.findViewById(R.id.feedback_send_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "feedback_send_tv");
        textView.setEnabled(true);
        FeedbackActivity feedbackActivity = this.activity;
        ((EditText) feedbackActivity.findViewById(R.id.feedback_input_et)).setText("");
        // Append, then notify with the new last index: with 3 existing entries the new item lands
        // at index 3, size becomes 4, and notifyItemInserted(3) is sent.
        feedbackActivity.getFeedbackList().add(feedbackInfo2);
        RecyclerView.Adapter listAdapter = feedbackActivity.getAdapter();
        if (listAdapter != null) {
            listAdapter.notifyItemInserted(feedbackActivity.getFeedbackList().size() - 1);
        }
        ((RecyclerView) feedbackActivity.findViewById(R.id.feedback_rc)).smoothScrollToPosition(feedbackActivity.getFeedbackList().size() - 1);
    }
}
