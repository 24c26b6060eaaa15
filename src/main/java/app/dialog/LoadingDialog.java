/*
 * A dialog that only shows the dialog_loading layout and ignores touches outside it. It has no
 * texts or listeners to set. Its theme comes from the same mask rule as CommonDialog's
 * three-argument constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cntvall.mvideo.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends Dialog {
   // Bit 2 of defaultMask selects the common dialog style instead of themeResId
   public LoadingDialog(Context context, int themeResId, int defaultMask) {
      super(context, (defaultMask & 2) != 0 ? R.style.CommonDialogStyle : themeResId);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.dialog_loading);
      this.setCanceledOnTouchOutside(false);
   }
}
