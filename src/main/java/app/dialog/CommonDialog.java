/*
 * A confirm and cancel dialog. setData stores its texts and click listeners, and onCreate applies
 * them to the dialog_common layout, so setData must run before the dialog is first shown. An empty
 * title hides the title view. An empty button text keeps the text that the layout gives. A null
 * listener hides its button. onStart turns off cancel-on-touch-outside each time the dialog
 * starts.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cntvall.mvideo.R;

import kotlin.jvm.internal.Intrinsics;

public final class CommonDialog extends Dialog {
   public String title;
   public String message;
   public String confirmText;
   public String cancelText;
   public View.OnClickListener confirmListener;
   public View.OnClickListener cancelListener;

   public CommonDialog(Context context) {
      // Passes mask 2, so the common style is chosen and the theme id 0 is never used.
      this(context, 0, 2);
   }

   // Bit 2 of defaultMask selects the common dialog style instead of themeResId
   public CommonDialog(Context context, int themeResId, int defaultMask) {
      // Example: mask 3 (binary 11) also has the 2 bit set and picks CommonDialogStyle, while mask
      // 1 gives 1 & 2 = 0 and falls back to themeResId.
      super(context, (defaultMask & 2) != 0 ? R.style.CommonDialogStyle : themeResId);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * Only msg is checked for null. The title, button texts and listeners may be null, and onCreate
    * turns those nulls into hidden views or default texts.
    */
   public final void setData(String title, String msg, String confirmText, View.OnClickListener confirmListener, String cancelText, View.OnClickListener cancelListener) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.cancelText = cancelText;
      this.title = title;
      this.message = msg;
      this.confirmText = confirmText;
      this.confirmListener = confirmListener;
      this.cancelListener = cancelListener;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.dialog_common);
      String text;
      TextView titleView;
      // TextUtils.isEmpty treats both null and "" as empty, so either one sets the title view to
      // GONE (8).
      if (TextUtils.isEmpty((CharSequence)this.title)) {
         titleView = (TextView)this.findViewById(R.id.tv_dialog_title);
         Intrinsics.checkNotNullExpressionValue(titleView, "tv_dialog_title");
         titleView.setVisibility(8);
      } else {
         text = this.title;
         titleView = (TextView)this.findViewById(R.id.tv_dialog_title);
         Intrinsics.checkNotNullExpressionValue(titleView, "tv_dialog_title");
         titleView.setText((CharSequence)text);
      }

      // The message has no empty check, unlike the title and the button texts.
      text = this.message;
      TextView view = (TextView)this.findViewById(R.id.tv_dialog_msg);
      Intrinsics.checkNotNullExpressionValue(view, "tv_dialog_msg");
      view.setText((CharSequence)text);
      if (!TextUtils.isEmpty((CharSequence)this.confirmText)) {
         text = this.confirmText;
         view = (TextView)this.findViewById(R.id.btn_confirm);
         Intrinsics.checkNotNullExpressionValue(view, "btn_confirm");
         ((Button)view).setText((CharSequence)text);
      }

      if (!TextUtils.isEmpty((CharSequence)this.cancelText)) {
         text = this.cancelText;
         view = (TextView)this.findViewById(R.id.btn_cancel);
         Intrinsics.checkNotNullExpressionValue(view, "btn_cancel");
         ((Button)view).setText((CharSequence)text);
      }

      // A null listener hides the button, so every visible button has a click handler. Nothing
      // here dismisses the dialog on click, so the listener has to do that itself.
      if (this.confirmListener == null) {
         view = (TextView)this.findViewById(R.id.btn_confirm);
         Intrinsics.checkNotNullExpressionValue(view, "btn_confirm");
         ((Button)view).setVisibility(8);
      } else {
         ((Button)this.findViewById(R.id.btn_confirm)).setOnClickListener(this.confirmListener);
      }
      // This follows the same rule as the confirm button. The bare field name reads the same value
      // as this.cancelListener.
      if (cancelListener == null) {
         view = (TextView)this.findViewById(R.id.btn_cancel);
         Intrinsics.checkNotNullExpressionValue(view, "btn_cancel");
         ((Button)view).setVisibility(8);
      } else {
         ((Button)this.findViewById(R.id.btn_cancel)).setOnClickListener(cancelListener);
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // This is set in onStart rather than onCreate, so it is applied again every time the dialog
      // starts.
      this.setCanceledOnTouchOutside(false);
   }
}
