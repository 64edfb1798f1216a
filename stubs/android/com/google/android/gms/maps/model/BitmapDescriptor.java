package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' marker icon: no map renderer runs here, so markers are not
 * drawn and the icon holds nothing.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
