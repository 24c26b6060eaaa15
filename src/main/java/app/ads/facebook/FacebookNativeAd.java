/*
 * Loads a Facebook native ad in show and, when a container arrives, inflates one of three layouts
 * around it. showType 7 gives an open-screen layout with a countdown, 8 a pause layout with a
 * close control, and 9 an in-stream layout with a video listener and a skip countdown. show
 * creates the NativeAd from the activity and installs a listener that sets isLoaded, sends
 * adInfo.adDuration with the load event, and reports impressions and clicks. onAdContainerChanged
 * refuses to render unless that ad is loaded and still valid. cancelTimers destroys the ad.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.callback.VideoCompletionListener;
import app.ads.model.AdvertiserInfo;
import app.ads.ui.ShowClickListener;

public final class FacebookNativeAd extends AdController {

    /**
     * Set by show and read by onAdContainerChanged; the same instance is bound again each time a
     * container is supplied.
     */
    public NativeAd nativeAd;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        if(nativeAd != null)
            nativeAd.destroy();
    }

    @Override
    public void show(Activity activity, AdvertiserInfo adInfo, AdCallback callback) {
        super.show(activity, adInfo, callback);
        nativeAd = new NativeAd(activity, placementId);
        NativeAdBase.NativeAdLoadConfigBuilder builder = nativeAd.buildLoadAdConfig();
        NativeAdBase.NativeLoadAdConfig config = null;
        if(builder != null) {
            builder = builder.withAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A null AdError is reported as -9999 to the log, to loadAd and to the
                    // callback alike.
                    int errorCode = -9999;
                    if(adError != null)
                        errorCode = adError.getErrorCode();
                    Log.e("newAd","nativeAd error code=" + errorCode + ", msg=" + (adError!=null?adError.getErrorMessage():null));
                    loadAd(adInfo,errorCode);
                    cancelTimeout();
                    AdCallback adCallback = FacebookNativeAd.this.callback;
                    if(adCallback != null)
                        adCallback.onError(errorCode);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    cancelTimeout();
                    isLoaded = true;
                    // The load event carries adInfo.adDuration as well as the Ad, which the other
                    // controllers do not send.
                    AdCallback adCallback = FacebookNativeAd.this.callback;
                    if(adCallback != null)
                        adCallback.onEvent(ad,adInfo.adDuration);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdCallback adCallback = FacebookNativeAd.this.callback;
                    if(adCallback != null)
                        adCallback.onComplete();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The impression logged by the SDK is reported through onClose, while clicks
                    // above go to onComplete.
                    AdCallback adCallback = FacebookNativeAd.this.callback;
                    if(adCallback != null)
                        adCallback.onClose();
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            if(builder != null)
                config = builder.build();
        }
        if(nativeAd != null)
            nativeAd.loadAd(config);
    }

    @Override
    public void onAdContainerChanged(ViewGroup container, int showType) {
        // A missing ad or container, and an ad that is not loaded or has been invalidated, both
        // report error 1 and leave the container untouched.
        if(nativeAd == null || container == null){
            if (callback != null)
                callback.onError(1);
            return;
        } else if(!nativeAd.isAdLoaded() || nativeAd.isAdInvalidated()) {
            if (callback != null)
                callback.onError(1);
            return;
        }
        // The container is cleared and made visible before showType is checked, so an unknown
        // showType still leaves it empty and visible when error 14 is sent.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        switch (showType) {
            // open ad layout
            case 7:{
                NativeAd nad = nativeAd;
                try {
                    // unregisterView drops any views bound to this ad earlier, so the same ad can
                    // be bound to the newly inflated layout.
                    nad.unregisterView();
                    Context context = container.getContext();
                    // Inflated with attachToRoot false so the container's layout params apply to
                    // the root, which is then added by hand.
                    NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.fb_open_ad, container, false);
                    container.addView(adView);

                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    // The AdOptionsView is placed at index 0 of the choices slot after the slot is
                    // cleared, so repeated renders do not stack several copies.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nad, adView);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Setting the Text.
                    nativeAdSocialContext.setText(nad.getAdSocialContext());
                    nativeAdCallToAction.setText(nad.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nad.getAdvertiserName());
                    nativeAdBody.setText(nad.getAdBodyText());
                    sponsoredLabel.setText(nad.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);

                    // Register the CTA button to listen for clicks.
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    // Only the call-to-action button is listed as clickable; the media and icon
                    // views are passed to the SDK separately for it to fill.
                    nad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception e) {
                    // A failure while building the layout is only printed, and startCountdown
                    // below still runs on the container with whatever was added.
                    e.printStackTrace();
                }
                startCountdown(container);
                break;
            }
            // pause layout
            case 8:{
                // Unlike case 7, this branch has no try block, so an exception here reaches the
                // caller.
                NativeAd nad = nativeAd;
                nad.unregisterView();
                Context context = container.getContext();
                // Inflated with attachToRoot true, so v is the container itself and the lookups
                // below search the whole container.
                View v = LayoutInflater.from(context).inflate(R.layout.fb_pause, container, true);
                NativeAdLayout adView = v.findViewById(R.id.adView);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nad, adView);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdSocialContext.setText(nad.getAdSocialContext());
                nativeAdCallToAction.setText(nad.getAdCallToAction());
                nativeAdCallToAction.setVisibility(nad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nad.getAdvertiserName());
                nativeAdBody.setText(nad.getAdBodyText());
                sponsoredLabel.setText(nad.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);

                // Register the CTA button to listen for clicks.
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                nad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                View layoutClose = v.findViewById(R.id.layoutClose);
                // The close control is optional in the layout; when it is present, its click goes
                // through ShowClickListener to the callback.
                if(layoutClose != null)
                    layoutClose.setOnClickListener(new ShowClickListener(callback));
                break;
            }
            // in-stream layout
            case 9:{
                NativeAd nad = nativeAd;
                nad.unregisterView();
                Context context = container.getContext();
                View v = LayoutInflater.from(context).inflate(R.layout.fb_instream, container, false);
                // Here the layout root v is added to the container, while the NativeAdLayout with
                // id fbRoot is found inside it and used for registration.
                NativeAdLayout adView = v.findViewById(R.id.fbRoot);
                container.addView(v);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nad, adView);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                // The media view's listener is set before registration so that video playback
                // events reach the callback through VideoCompletionListener.
                nativeAdMedia.setListener(new VideoCompletionListener(callback));
                // Setting the Text.
                nativeAdSocialContext.setText(nad.getAdSocialContext());
                nativeAdCallToAction.setText(nad.getAdCallToAction());
                nativeAdCallToAction.setVisibility(nad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nad.getAdvertiserName());
                nativeAdBody.setText(nad.getAdBodyText());
                sponsoredLabel.setText(nad.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);

                // Register the CTA button to listen for clicks.
                nad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                // The in-stream layout uses the skip countdown instead of the plain countdown used
                // by the open layout.
                startSkipCountdown(container);
                break;
            }
            default: {
                // Any showType other than 7, 8 or 9 is reported as error 14.
                if (callback != null)
                    callback.onError(14);
                break;
            }
        }
    }
}
