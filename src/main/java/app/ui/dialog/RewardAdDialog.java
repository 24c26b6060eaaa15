/*
 * A dialog with two buttons: cancel dismisses it and finishes the host activity, while confirm
 * routes clicks through CommonUtils.dispatchNoDoubleClick and then calls confirmListener. The
 * constructor picks the CommonDialogStyle theme when defaultsMask has its 2 bit set, and onStart
 * sizes the window to 300 by 230 dp. Touching outside does not close it, and a null
 * confirmListener makes confirm do nothing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cntvall.mvideo.R;

import app.base.OnNoDoubleClickListener;
import app.util.CommonUtils;
import app.util2.ContextUtils;

import kotlin.jvm.internal.Intrinsics;


public final class RewardAdDialog extends Dialog {

    /**
     * Set by the owner after construction; it is read on each confirm tap, so later assignments
     * still take effect.
     */
    public OnNoDoubleClickListener confirmListener;

    public RewardAdDialog(
        Context context,
        int themeResId,
        int defaultsMask
    ) {
        // The assignment inside the expression only chooses the theme passed to super: a mask of 3
        // uses CommonDialogStyle, a mask of 1 keeps the given themeResId.
        super(
            context,
            (defaultsMask & 2) != 0 ? (themeResId = R.style.CommonDialogStyle) : themeResId
        );

        // The super call has to come first in Java, so this check runs only after Dialog has
        // already received the context.
        Intrinsics.checkNotNullParameter(context, "context");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_download_reward_ad);
        this.setCanceledOnTouchOutside(false);
        ((Button) this.findViewById(R.id.btn_cancel)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
                // ContextUtils.getActivity resolves the dialog's context to an Activity; when it
                // returns null only the dialog is dismissed.
                Activity activity = ContextUtils.getActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }

            }
        }));


        ((ConstraintLayout) this.findViewById(R.id.btn_confirm)).setOnClickListener((View.OnClickListener) (new OnNoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                // Raw clicks are passed to CommonUtils.dispatchNoDoubleClick along with this
                // listener; the actual work happens in onNoDoubleClick below.
                CommonUtils.dispatchNoDoubleClick(this, v);
            }

            @Override
            public void onNoDoubleClick(View v) {
                // The listener is read at tap time, so one set after onCreate still applies.
                OnNoDoubleClickListener listener = confirmListener;
                if (listener != null) {
                    listener.onNoDoubleClick(v);
                }

            }
        }));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Dialog size: 300dp wide, 230dp high
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Converts dp to px with rounding: at density 2.0, 230 * 2.0 + 0.5 = 460.5, which the cast
        // truncates to 460 px.
        int height = (int) (230.0F * resources.getDisplayMetrics().density + 0.5F);

        context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // At density 1.5, 300 * 1.5 + 0.5 = 450.5, giving a width of 450 px.
        int width = (int) (300.0F * resources.getDisplayMetrics().density + 0.5F);

        Window window = this.getWindow();
        if (window != null) {
            // Without a window the size is left unchanged; this runs on every onStart, so showing
            // the dialog again reapplies it.
            window.setLayout(width, height);
        }
    }


}
