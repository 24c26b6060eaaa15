package com.facebook.ads;

import standin.AdPlaceholder;

/**
 * Stand-in (not a class of the real SDK): load state shared by the Audience Network stand-ins.
 * load() delivers onAdLoaded on the main looper, or onError(1001 no fill) for an empty placement;
 * a destroyed ad delivers nothing.
 */
abstract class StandInAd implements Ad {
    final String placementId;
    boolean loaded;
    boolean destroyed;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    void load(AdListener listener) {
        AdPlaceholder.MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdPlaceholder.validUnit(placementId)) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
