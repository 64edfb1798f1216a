package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' map marker: no map renderer runs here, so a marker is only
 * its position.
 */
public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
