/*
 * Applies a quality choice on the download screen. It stores the chosen index as the presenter's
 * playIndex and, when the index lies within urlInfoList, shows the matching quality name and
 * refreshes the play info. It then closes the quality dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.main.VideoDownloadActivity;
import com.obleza.main.model.VideoPlayBean;

import java.util.ArrayList;

import app.util.CommonUtils;
import app.list.adapters.VideoQualityAdapter.QualitySelectListener;

public final class VideoQualitySelectListener implements QualitySelectListener {
    public final ArrayList urlInfoList;
    public final VideoDownloadActivity activity;

    public VideoQualitySelectListener(VideoDownloadActivity videoDownloadActivity, ArrayList arrayList) {
        this.activity = videoDownloadActivity;
        this.urlInfoList = arrayList;
    }

    @Override
    public void onQualitySelected(int i) {
        if (!this.activity.isFinishing()) {
            this.activity.getPresenter().playIndex = i;
            // playIndex is set even when i is out of range, and only the label and showPlayInfo
            // are skipped. For example, index 3 with a 3-item list updates playIndex alone.
            if (!this.urlInfoList.isEmpty() && this.urlInfoList.size() > i) {
                int height = ((VideoPlayBean.VideoUrlInfo) this.urlInfoList.get(i)).getHeight();
                TextView textView = (TextView) this.activity.findViewCached(R.id.tvVideoQuality);
                textView.setText(CommonUtils.getVideoQualityName(height));
                this.activity.showPlayInfo();
            }
            Dialog dialog = this.activity.qualityDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
