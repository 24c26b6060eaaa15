/*
 * Runs an AppLovin MAX MREC ad view and places it in one of three host layouts. show() creates the
 * MREC MaxAdView, wires its listener to the AdCallback field and starts loading, and only the
 * first successful load is reported, with the MaxAd passed to onEvent. onAdContainerChanged() then
 * picks a layout by form type: 7 inflates the open layout and starts a countdown, 9 the in-stream
 * layout with a skip countdown, 8 the pause layout with a close button, and any other type reports
 * error 14. Auto refresh starts there and is stopped, along with the view, in cancelTimers().
 */
package applovin.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import app.ads.ui.CloseAdClickListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.cntvall.mvideo.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLovinMrecAd extends AdController {

    /**
     * Assigned in show(); onAdContainerChanged() reports error 1 while it is null.
     */
    public MaxAdView mrecView;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        if (mrecView != null) {
            // Refresh is stopped before destroy() so the view being torn down does not start
            // another request.
            mrecView.stopAutoRefresh();
        }
        if (mrecView != null) {
            mrecView.destroy();
        }
    }

    @Override
    public void show(final Activity activity, @NotNull final AdvertiserInfo adInfo, @NotNull final AdCallback callback) {
        super.show(activity, adInfo, callback);
        try {
            String placementId = this.placementId;
            // MaxAdFormat.MREC selects the rectangle format instead of the default banner that the
            // two-argument constructor gives.
            mrecView = new MaxAdView(placementId, MaxAdFormat.MREC, activity);
            if (mrecView != null) {
                mrecView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdExpanded(MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.e("wbAd", "Applovin onAdLoaded...");
                        // Only a load seen while isLoaded is false is passed on, and it sets the
                        // flag. Later loads, such as those from auto refresh, then skip
                        // cancelTimeout() and onEvent. Here onEvent gets the MaxAd, not the view.
                        if (!isLoaded) {
                            cancelTimeout();
                            AppLovinMrecAd.this.isLoaded = true;
                            if (AppLovinMrecAd.this.callback != null) {
                                AppLovinMrecAd.this.callback.onEvent(ad);
                            }
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (AppLovinMrecAd.this.callback != null) {
                            AppLovinMrecAd.this.callback.onClose();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int error) {
                        // adInfo and the error code are handed to the inherited loadAd before the
                        // timeout is cancelled and the error reported; unlike onAdLoaded, this
                        // path is not gated by isLoaded, so failed refreshes are reported too.
                        loadAd(adInfo, error);
                        Log.e("wbAd", "Applovin nativeAd error code=" + error);
                        cancelTimeout();
                        if (AppLovinMrecAd.this.callback != null) {
                            AppLovinMrecAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, int error) {
                        if (AppLovinMrecAd.this.callback != null) {
                            AppLovinMrecAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (AppLovinMrecAd.this.callback != null) {
                            AppLovinMrecAd.this.callback.onComplete();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (AppLovinMrecAd.this.callback != null) {
                            AppLovinMrecAd.this.callback.onComplete();
                        }
                    }
                });
            }
            if (mrecView != null) {
                mrecView.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The callback parameter is used here, not the field, so creation or load errors still
            // reach the caller.
            callback.onError(1);
        }
    }

    @Override
    public void onAdContainerChanged(@Nullable ViewGroup adRoot, int type) {
        // A missing view, because show() has not run, or a missing container is reported as error
        // 1 before anything is made visible.
        if (mrecView == null || adRoot == null) {
            if (AppLovinMrecAd.this.callback != null) {
                AppLovinMrecAd.this.callback.onError(1);
            }
            return;
        }

        adRoot.setVisibility(View.VISIBLE);
        if (mrecView != null) {
            mrecView.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 7: { // open
                MaxAdView mrecView = this.mrecView;
                // Android rejects adding a view that already has a parent, so when the MREC is
                // already attached the layout is left as it is and only startCountdown runs.
                if (mrecView.getParent() == null) {
                    adRoot.removeAllViews();
                    // Inflated with attachToRoot false so that adRoot supplies its layout params;
                    // the view is then added by hand once the MREC is placed inside it.
                    View view = LayoutInflater.from(AdFactory.appContext).inflate(R.layout.applovin_open, adRoot, false);
                    ConstraintLayout adMaxOpenRoot = (ConstraintLayout) view.findViewById(R.id.adMaxOpenRoot);
                    // The MREC takes the full width and wraps its height inside the
                    // ConstraintLayout.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (adMaxOpenRoot != null) {
                        // Any children the inflated container already holds are cleared so the
                        // MREC is its only child.
                        adMaxOpenRoot.removeAllViews();
                    }
                    if (adMaxOpenRoot != null) {
                        adMaxOpenRoot.addView(mrecView, layoutParams);
                    }
                    adRoot.addView(view);
                }
                // Runs whether or not the layout was rebuilt, so every open-type call reaches
                // startCountdown.
                startCountdown(adRoot);
                break;
            }
            case 9: { // in-stream
                MaxAdView mrecView = this.mrecView;
                if (mrecView.getParent() == null) {
                    adRoot.removeAllViews();
                    View view = LayoutInflater.from(AdFactory.appContext).inflate(R.layout.applovin_instream, adRoot, false);
                    FrameLayout adMaxRoot = (FrameLayout) view.findViewById(R.id.adMaxRoot);
                    if (adMaxRoot != null) {
                        adMaxRoot.removeAllViews();
                    }
                    // The MREC fills adMaxRoot and is centred within it.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    if (adMaxRoot != null) {
                        adMaxRoot.addView(mrecView, layoutParams);
                    }
                    adRoot.addView(view);
                }
                // As in the open case, the skip countdown starts even when the view was already
                // attached.
                startSkipCountdown(adRoot);
                break;
            }
            case 8: { // pause
                MaxAdView mrecView = this.mrecView;
                // Read into locals so the close listener receives the current callback together
                // with the view and both containers.
                AdCallback callback = this.callback;
                if (mrecView.getParent() == null) {
                    adRoot.removeAllViews();
                    View view = LayoutInflater.from(AdFactory.appContext).inflate(R.layout.applovin_pause, adRoot, false);
                    ViewGroup adMaxRoot = (ViewGroup) view.findViewById(R.id.adMaxRoot);
                    if (adMaxRoot != null) {
                        adMaxRoot.removeAllViews();
                    }
                    if (adMaxRoot != null) {
                        adMaxRoot.addView(mrecView);
                    }
                    adRoot.addView(view);
                    // The close listener is attached only when the layout is newly inflated, and
                    // the pause form starts no countdown.
                    View view2 = view.findViewById(R.id.layoutClose);
                    if (view2 != null) {
                        view2.setOnClickListener(new CloseAdClickListener(callback, mrecView, adMaxRoot, adRoot));
                    }
                }
                break;
            }
            default:
                // unsupported form type
                if (AppLovinMrecAd.this.callback != null) {
                    // After this error, the view is still visible and auto refresh still starts
                    // below the switch.
                    AppLovinMrecAd.this.callback.onError(14);
                }
                break;
        }

        if (mrecView != null) {
            // Refresh starts after placement for every type, the default branch included; later
            // loads it triggers pass through onAdLoaded but are not reported, because isLoaded is
            // already true.
            mrecView.startAutoRefresh();
        }
    }
}
