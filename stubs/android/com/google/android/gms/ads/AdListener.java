package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad listener: no ad service can be reached here; AdView and
 * InterstitialAd call it as their loads succeed at once.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
