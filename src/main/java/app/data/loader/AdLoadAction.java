/*
 * Decides, from an upgrade flag and a version string, whether to download a fresh ad configuration
 * or fall back to AdPresenter.requestAd. On download it reads the channel name from the app's
 * manifest metadata, calls NewAdApi.getNewAd and hands the Observable to the presenter together
 * with an AdSaveAction and an AdErrorHandler. Both handlers keep a reference to this object and
 * reuse its presenter and callback, so whatever is stored here decides where results and fallbacks
 * go.
 */
package app.data.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obleza.common.base.BaseApplication;
import com.obleza.main.present.AdPresenter;

import app.core.api.NewAdApi;
import app.net.RetrofitClient;

public final class AdLoadAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Boolean, String, kotlin.Unit> {

    public final AdPresenter presenter ;

    /**
     * Receives the ad list: AdSaveAction invokes it after storing a download, and it is also
     * passed on to AdPresenter.requestAd.
     */
    public final kotlin.jvm.functions.Function1 callback ;

    @Override
    public kotlin.Unit invoke(Boolean hasUpgrade, String version) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(version, "version");
        // Without an upgrade the network is skipped entirely and the presenter's requestAd path
        // supplies the ads.
        if (hasUpgrade) {
            NewAdApi api = RetrofitClient.createService(NewAdApi.class);
            Context context = BaseApplication.getContext();
            // Channel name from the manifest meta-data, "unknown" when it can't be read
            String channel;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // String.valueOf turns a non-string value into its text, and a missing
                        // key, which Bundle.get returns as null, into the text "null".
                        channel = String.valueOf(metaData.get("CHANNEL_VALUE"));
                    } else {
                        channel = "unknown";
                    }
                } else {
                    channel = "unknown";
                }
            } catch (Exception e) {
                e.printStackTrace();
                channel = "unknown";
            }
            // The platform is always sent as "mobile-android"; version is forwarded unchanged as
            // the path segment.
            io.reactivex.Observable newAdRequest = api.getNewAd(version, "mobile-android", channel);
            // AdSaveAction takes a downloaded NewAdEntity and AdErrorHandler a Throwable, matching
            // the success and failure handler types the presenter expects.
            this.presenter.request(newAdRequest, new AdSaveAction(this), new AdErrorHandler(this));
        } else {
            AdPresenter.requestAd(this.presenter, this.callback);
        }

        return kotlin.Unit.INSTANCE;
    }

    public AdLoadAction(AdPresenter presenter, kotlin.jvm.functions.Function1 callback) {
        // Arity 2 matches invoke's flag and version arguments.
        super(2);
        this.presenter = presenter;
        this.callback = callback;
    }
}
