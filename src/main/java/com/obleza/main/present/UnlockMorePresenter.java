/*
 * Requests the unlock navigation for one content id, sending the platform name and the app's
 * channel from the manifest meta-data. The call goes through the given presenter's request, so
 * that presenter's disposables hold the subscription and its proxy check applies.
 */
package com.obleza.main.present;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obleza.common.base.BaseApplication;

import app.core.api.UnlockApi;
import app.data.loader.FeedbackErrorCallback;
import app.data.loader.UnlockMoreSaveCallback;
import app.net.RetrofitClient;
import app.net.callback.LoginCallback;

public final class UnlockMorePresenter extends BasePresenter {
    public static final void requestUnlock(UnlockMorePresenter presenter, String contentId, LoginCallback callback) {
        UnlockApi unlockApi = RetrofitClient.createService(UnlockApi.class);
        // Channel name from the manifest meta-data, "unknown" when it can't be read.
        Context context = BaseApplication.getContext();
        String channel;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // A missing CHANNEL_VALUE key gives the text "null", because String.valueOf is
                    // called with a null object.
                    channel = String.valueOf(metaData.get("CHANNEL_VALUE"));
                } else {
                    channel = "unknown";
                }
            } else {
                channel = "unknown";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            channel = "unknown";
        }
        // The presenter argument decides whose onDestroy cancels this request. A null presenter
        // throws NullPointerException before any network call.
        presenter.request(unlockApi.getUnlockNav(contentId, "mobile-android", channel), new UnlockMoreSaveCallback(callback), new FeedbackErrorCallback(callback));
    }
}
