/*
 * Emits one string describing usable download storage for the download screen. It measures
 * available space at the saved download path and subtracts the total content length from the home
 * DAO. It floors the result at zero, stores it in the activity's freeSpace and emits it formatted
 * into tv_download_store_space. Without a download directory it emits an empty string and leaves
 * freeSpace unchanged.
 */
package app.ui.listener;

import com.cntvall.mvideo.R;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.main.VideoDownloadActivity;

import java.io.File;
import java.util.Arrays;

import app.logging.core.impl.AppLogger;
import app.download.prefs.DownloadPrefs;
import app.util.CommonUtils;
import app.util2.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class StorageSpaceObservable<T> implements ObservableOnSubscribe<String> {
    public final VideoDownloadActivity activity;

    public StorageSpaceObservable(VideoDownloadActivity videoDownloadActivity) {
        this.activity = videoDownloadActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        Long pendingBytes;
        String str = "";
        if (!this.activity.hasDownloadDir()) {
            emitter.onNext(str);
            return;
        }
        this.activity.freeSpace = FileUtils.availableStorage(new File(DownloadPrefs.companion.getInstance().getSavedPath()));
        Long totalContentLength = RoomDatabaseUtils.Companion.getInstance().getHomeDao().getTotalContentLength();
        // A null total counts as zero bytes, which leaves the free space as measured.
        if (totalContentLength != null) {
            pendingBytes = totalContentLength;
        } else {
            pendingBytes = 0L;
        }
        long longValue = pendingBytes.longValue();
        AppLogger.log(6, (Throwable) null, "未完成的下载所占空间 -> " + longValue, new Object[0]);
        // Space reserved by unfinished downloads does not count as free
        VideoDownloadActivity videoDownloadActivity = this.activity;
        long remaining = videoDownloadActivity.freeSpace - longValue;
        videoDownloadActivity.freeSpace = remaining;
        // Example: 2,000 bytes free and 3,000 pending give -1,000, which is stored as 0. The field
        // is written before this check, so freeSpace holds the negative value until the reset.
        if (remaining < 0) {
            videoDownloadActivity.freeSpace = 0L;
        }
        String string = this.activity.getString(R.string.tv_download_store_space);
        String spaceText = String.format(string, Arrays.copyOf(new Object[]{CommonUtils.formatFileSize(this.activity.freeSpace)}, 1));
        emitter.onNext(spaceText);
    }
}
