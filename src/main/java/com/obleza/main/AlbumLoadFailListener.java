/*
 * Failure callback for an album load. While the activity is still alive, it clears the loading
 * view and shows a retry message with a retry button. The button's listener receives this
 * instance, which holds the album id and version of the failed request. The incoming error message
 * is not shown; fixed string resources are used instead.
 */
package com.obleza.main;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;

import app.ui.listener.AlbumRetryClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlbumLoadFailListener extends Lambda<Unit> implements Function1<String, Unit> {

    public final AlbumListActivity activity;
    public final int albumId;
    public final int version;

    public AlbumLoadFailListener(AlbumListActivity activity, int albumId, int version) {
        super(1);
        this.activity = activity;
        this.albumId = albumId;
        this.version = version;
    }

    @Override
    public Unit invoke(String errorMessage) {
        // Skips all view work once the activity is finishing or destroyed, since the load may fail
        // after the user has left.
        if (!activity.isFinishingOrDestroyed()) {
            LoadingView loadingView = (LoadingView) activity.getCachedView(R.id.loadingView);
            loadingView.hideAll();
            LoadingView listView = (LoadingView) activity.getCachedView(R.id.loadingView);
            String str = activity.getString(R.string.error_retry_list);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.error_retry_list)");
            String retryText = activity.getString(R.string.btn_retry);
            Intrinsics.checkNotNullExpressionValue(retryText, "getString(R.string.btn_retry)");
            // The retry text and the button label both come from string resources.
            listView.showErrorWithRetry(str, retryText, new AlbumRetryClickListener(this));
        }
        return Unit.INSTANCE;
    }
}
