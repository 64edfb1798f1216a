package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' marker icon factory: no map renderer runs here, so markers
 * are not drawn.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
