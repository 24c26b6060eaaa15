/*
 * Shows the video sources in a dialog at the bottom of the screen through VideoQualityAdapter,
 * with a cancel button that closes it. Set videoUrls and qualityListener before the dialog is
 * first shown, because onCreate reads them once to build the list; a null videoUrls leaves the
 * list without an adapter. onStart then stretches the window to full width along the bottom edge.
 */
package app.video.quality;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.main.model.VideoPlayBean;

import java.util.ArrayList;

import app.list.adapters.VideoQualityAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 资源列表
 */
public final class VideoQualityDialog extends Dialog {
    public ArrayList<VideoPlayBean.VideoUrlInfo> videoUrls;
    public VideoQualityAdapter.QualitySelectListener qualityListener;

    public VideoQualityDialog(Context context, int themeResId, int defaultMask) {
        // Bit 2 of defaultMask selects CommonDialogStyle instead of themeResId; for example, mask
        // 2 uses the common style and mask 0 uses the given theme.
        super(context, (defaultMask & 2) != 0 ? R.style.CommonDialogStyle : themeResId);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dl_dialog_video_quality);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        ArrayList<VideoPlayBean.VideoUrlInfo> urls = this.videoUrls;
        if (urls != null) {

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            VideoQualityAdapter videoQualityAdapter = new  VideoQualityAdapter(urls);
            // The listener is copied once here, so assigning qualityListener later does not reach
            // the adapter.
            videoQualityAdapter.itemClickListener = this.qualityListener;
            RecyclerView adapterRecycler = (RecyclerView) findViewById(R.id.recycler);
            Intrinsics.checkNotNullExpressionValue(adapterRecycler, "recycler");
            adapterRecycler.setAdapter(videoQualityAdapter);
        }
        ((TextView) findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                VideoQualityDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            Intrinsics.checkNotNullExpressionValue(window, "this");
            // Clearing the decor padding lets the content reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80 | 1), -1 is MATCH_PARENT and -2 is
            // WRAP_CONTENT, so the dialog spans the full width at the bottom and is as tall as its
            // content.
            attributes.gravity = 81;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }
    }
}
