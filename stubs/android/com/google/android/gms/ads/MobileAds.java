package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Play services' ad SDK entry point: no ad service can be reached here, so
 * initializing does nothing.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
