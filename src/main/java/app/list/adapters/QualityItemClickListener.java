/*
 * Relays a tap on a quality row to VideoQualityAdapter's itemClickListener with the row position
 * captured at bind time.
 */
package app.list.adapters;

import android.view.View;

public final class QualityItemClickListener implements View.OnClickListener {
    public final VideoQualityAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Looked up on every click; when no listener is set, the tap does nothing.
        VideoQualityAdapter.QualitySelectListener qualitySelectListener = this.adapter.itemClickListener;
        if (qualitySelectListener != null) {
            qualitySelectListener.onQualitySelected(this.position);
        }
    }

    public QualityItemClickListener(VideoQualityAdapter videoQualityAdapter, int i) {
        this.adapter = videoQualityAdapter;
        this.position = i;
    }
}
