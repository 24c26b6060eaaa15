/*
 * Shows a size string from an RxJava stream in the download screen's tvRomSize view, highlighting
 * its last six characters.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.main.VideoDownloadActivity;

public final class RomSizeConsumer<T> implements io.reactivex.functions.Consumer<String> {
    public RomSizeConsumer(VideoDownloadActivity videoDownloadActivity) {
        activity = videoDownloadActivity;
    }
    @Override
    public void accept(String obj) {
        String str = obj;
        // Null strings, empty strings and strings of seven or fewer characters leave the view
        // unchanged. A 10-character string highlights indexes 4 to 10.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 7) {
                TextView textView = (TextView) activity.findViewCached(R.id.tvRomSize);
                textView.setText(activity.highlightText(str, str.length() - 6, str.length()));
            }
        }
    }
    public final VideoDownloadActivity activity;
}
