package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Play services' map: no map renderer runs here, so the map is a camera
 * (target and zoom), markers are not drawn, and a tap becomes a LatLng by a plain equirectangular
 * projection around the camera target (256 * 2^zoom pixels per 360 degrees).
 */
public final class GoogleMap {
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void clear() {
    }

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
    }

    /**
     * Jumps at once, where the real map animates, and neither method clamps zoom to the map's
     * range as the real one does.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Called by SupportMapFragment's view for a tap at (x, y) in a view of the given size.
     */
    void onTap(float x, float y, int width, int height) {
        if (onMapClickListener != null) {
            double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
            onMapClickListener.onMapClick(new LatLng(
                    target.latitude - (y - height / 2f) * degreesPerPixel,
                    target.longitude + (x - width / 2f) * degreesPerPixel));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
