package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location request: no Play services app runs here, so its
 * interval and smallest displacement are handed to android.location.LocationManager.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000L;
    float smallestDisplacement;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Negative values are kept here and in setSmallestDisplacement, where the real request throws
     * IllegalArgumentException.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /**
     * LocationManager has no fastest interval, so it is not kept.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /**
     * Updates come from every provider the LocationManager has, so the priority is not kept.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacementMeters) {
        smallestDisplacement = smallestDisplacementMeters;
        return this;
    }
}
