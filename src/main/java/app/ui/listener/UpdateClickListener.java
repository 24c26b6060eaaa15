/*
 * Handles the update button in the upgrade dialog: it closes the dialog, then asks the system to
 * open the bean's file address with a view intent.
 */
package app.ui.listener;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obleza.common.base.BaseApplication;
import com.obleza.main.MainActivity;
import com.obleza.main.model.UpdategradeBean;

public final class UpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final UpdategradeBean bean;

    public UpdateClickListener(MainActivity mainActivity, UpdategradeBean updategradeBean) {
        this.activity = mainActivity;
        this.bean = updategradeBean;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            // The dialog is dismissed first, so it closes even when there is no file address to
            // open.
            dialog.dismiss();
        }
        String file = this.bean.getFile();
        try {
            if (TextUtils.isEmpty(file)) {
                return;
            }
            Application application = BaseApplication.appInstance;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(268435456);
            intent.setData(Uri.parse(file));
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
