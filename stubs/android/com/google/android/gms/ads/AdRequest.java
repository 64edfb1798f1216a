package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad request: no ad service can be reached here, so a request
 * carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
