package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Play services' interstitial ad: no ad service can be reached here, so a load
 * succeeds at once and show() opens and closes the ad without drawing anything.
 */
public final class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Loads synchronously, unlike the real ad: onAdLoaded runs inside this call, so a listener set
     * afterwards misses it.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
