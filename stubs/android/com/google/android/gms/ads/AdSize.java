package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' banner size: no ad service can be reached here, so a size is
 * only a marker handed to AdView.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
