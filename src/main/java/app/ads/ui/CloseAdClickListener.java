/*
 * On click, notifies the callback first, then destroys the MaxAdView, empties the container and
 * hides the wrapper, in that order.
 */
package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import app.ads.callback.AdCallback;

/**
 * @description 点击后回调并销毁广告视图
 */
public final class CloseAdClickListener implements View.OnClickListener {
    public final AdCallback callback;
    public final MaxAdView adView;
    public final ViewGroup container;
    public final ViewGroup wrapper;

    public CloseAdClickListener(AdCallback callback, MaxAdView adView, ViewGroup container, ViewGroup wrapper) {
        this.callback = callback;
        this.adView = adView;
        this.container = container;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) callback.onComplete();
        // adView and wrapper are used without null checks, so both must be non-null; only callback
        // and container may be null.
        this.adView.destroy();
        if (container != null) {
            container.removeAllViews();
        }
        wrapper.setVisibility(View.GONE);
    }
}
