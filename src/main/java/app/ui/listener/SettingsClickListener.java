/*
 * Opens the settings screen from the Me screen. onClick only hands the view to
 * CommonUtils.dispatchNoDoubleClick, and the launch itself sits in onNoDoubleClick, reached
 * through that call.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.obleza.main.MeActivity;
import com.obleza.main.SettingsActivity;

import app.base.OnNoDoubleClickListener;
import app.util.CommonUtils;

public final class SettingsClickListener implements OnNoDoubleClickListener {
    @Override
    public void onClick(View view) {
        CommonUtils.dispatchNoDoubleClick(this, view);
    }
    @Override
    public void onNoDoubleClick(View view) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
    
    public SettingsClickListener(MeActivity meActivity) {
        activity = meActivity;
    }
    public final MeActivity activity;
}
