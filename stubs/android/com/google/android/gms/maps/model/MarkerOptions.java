package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' marker options: no map renderer runs here, so only the
 * position is kept.
 */
public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        return this;
    }

    public MarkerOptions position(LatLng latlng) {
        position = latlng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
