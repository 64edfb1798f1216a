package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' marker options: no map renderer runs here, so the options
 * are not kept.
 */
public final class MarkerOptions {

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        return this;
    }

    public MarkerOptions position(LatLng latlng) {
        return this;
    }
}
