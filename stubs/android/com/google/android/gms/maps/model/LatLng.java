package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' map position: no map renderer runs here. Like the real one it
 * clamps the latitude to [-90, 90] and wraps the longitude into [-180, 180).
 */
public final class LatLng {
    /**
     * Lacks the real LatLng's equals and hashCode, so equal positions compare unequal.
     */
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = -180.0 <= longitude && longitude < 180.0
                ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
}
