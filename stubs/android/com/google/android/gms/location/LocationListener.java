package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' location listener: no Play services app runs here, so the
 * locations come from android.location.LocationManager.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
