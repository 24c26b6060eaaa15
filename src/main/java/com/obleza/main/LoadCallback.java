/*
 * Wraps two completion actions for a VideoDownloadActivity as a no-argument Kotlin function, and
 * the index given at construction picks which one runs. Both actions first check that the activity
 * is neither finishing nor destroyed, so a late callback does not touch a closed window.
 */
package com.obleza.main;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadCallback extends Lambda<Unit> implements Function0<Unit> {

    /**
     * Selects the branch in invoke: 0 only dismisses the progress dialog, while 1 also marks the
     * activity loaded and closes its loadingDialog.
     */
    public final int index;
    public final Object owner;

    public LoadCallback(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                if (!((VideoDownloadActivity) this.owner).isFinishing() && !((VideoDownloadActivity) this.owner).isDestroyed()) {
                    ((VideoDownloadActivity) this.owner).dismissProgress();
                }

                return Unit.INSTANCE;
            case 1:
                if (!((VideoDownloadActivity) this.owner).isFinishing() && !((VideoDownloadActivity) this.owner).isDestroyed()) {
                    VideoDownloadActivity activity = (VideoDownloadActivity) this.owner;
                    activity.loaded = true;
                    Dialog loadingDialog = activity.loadingDialog;

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    ((VideoDownloadActivity) this.owner).dismissProgress();
                }

                return Unit.INSTANCE;
            default:
                // Any other index throws a NullPointerException, since throwing null does that in
                // Java.
                throw null;
        }
    }
}
