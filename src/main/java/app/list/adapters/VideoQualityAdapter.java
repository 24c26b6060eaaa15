/*
 * Lists the available video sources of a VideoPlayBean as tappable rows. Entries with id 14 show
 * the youtube_text string, and all other entries show the tv_source_list_quality pattern filled
 * with their one-based position. Each bound row gets a QualityItemClickListener, which reports its
 * zero-based position to itemClickListener; VideoQualityDialog assigns that listener before
 * attaching the adapter.
 */
package app.list.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.main.model.VideoPlayBean;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VideoQualityAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case row taps are ignored.
     */
    public QualitySelectListener itemClickListener;
    public final ArrayList<VideoPlayBean.VideoUrlInfo> videoUrls;

    @Override
    public int getItemCount() {
        return this.videoUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        QualityViewHolder qualityViewHolder = (QualityViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(qualityViewHolder, "holder");
        // A position beyond the current list is skipped, leaving the row with whatever it showed
        // before.
        if (i < this.videoUrls.size()) {
            Object obj = this.videoUrls.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "videoUrls[position]");
            // Id 14 is compared as a raw number; such entries get a fixed label read through the
            // application context instead of a numbered one.
            if (((VideoPlayBean.VideoUrlInfo) obj).getId() == 14) {

                TextView textView = qualityViewHolder.qualityText;
                if (textView != null) {
                    String string = BaseApplication.getAppContext().getResources().getString(R.string.youtube_text);
                    Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.getConte…esources.getString(strID)");
                    textView.setText(string);
                }
            } else {
                TextView qualityView = qualityViewHolder.qualityText;
                if (qualityView != null) {
                    View view = qualityViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    String pattern = view.getContext().getString(R.string.tv_source_list_quality);
                    Intrinsics.checkNotNullExpressionValue(pattern, "holder.itemView.context.…g.tv_source_list_quality)");
                    // The position is zero-based, so the pattern's single integer argument is 1
                    // for the first row and 3 for the third.
                    String format = String.format(pattern, Arrays.copyOf(new Object[]{Integer.valueOf(i + 1)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                    qualityView.setText(format);
                }
            }
            // itemLayout is the row root, so the whole row responds to taps.
            View itemLayout = qualityViewHolder.itemLayout;
            if (itemLayout != null) {
                itemLayout.setOnClickListener(new QualityItemClickListener(this, i));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dl_item_quailty, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…      false\n            )");
        return new QualityViewHolder(inflate);
    }

    public VideoQualityAdapter(ArrayList<VideoPlayBean.VideoUrlInfo> list) {
        Intrinsics.checkNotNullParameter(list, "videoUrls");
        this.videoUrls = list;
    }



    /**
     * Caches the row root and its tvQuality view; binding null-checks both before use.
     */
    public final static class QualityViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public TextView qualityText;

        public QualityViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.itemLayout = view;
            this.qualityText = (TextView) view.findViewById(R.id.tvQuality);
        }

    }

    /**
     * Implemented by the owner of the list to learn which zero-based source index was chosen.
     */
    public interface QualitySelectListener {

        void onQualitySelected(int i);
    }
}
