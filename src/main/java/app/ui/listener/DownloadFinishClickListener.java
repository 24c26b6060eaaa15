package app.ui.listener;

import android.view.View;

import com.obleza.main.DownloadFinishActivity;

import java.util.Collection;

public final class DownloadFinishClickListener implements View.OnClickListener {
    public final DownloadFinishActivity activity;

    @Override
    public final void onClick(View view) {
        // Edit mode toggles only when isFinishingOrDestroyed() is false and the adapter has data. Null data
        // counts as empty, so an empty list never enters edit mode.
        if (!this.activity.isFinishingOrDestroyed()) {
            Collection data = this.activity.getAdapter().getData();
            boolean notEmpty = false;
            if (data != null && !data.isEmpty()) {
                notEmpty = true;
            }
            if (notEmpty) {
                DownloadFinishActivity.toggleEditMode(this.activity);
            }
        }
    }

    public DownloadFinishClickListener(DownloadFinishActivity downloadFinishActivity) {
        this.activity = downloadFinishActivity;
    }
}
