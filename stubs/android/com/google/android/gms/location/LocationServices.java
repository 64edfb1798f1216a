package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play services' fused location client: no Play services app runs here, so
 * this reads android.location.LocationManager (whose position Robolectric can set) and delivers
 * on the main looper.
 */
public class LocationServices {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    /**
     * The LocationManager listeners registered for each client, removed when it disconnects.
     */
    private static final Map<GoogleApiClient, List<android.location.LocationListener>> registrations =
            new WeakHashMap<>();

    public static final Api API = new Api() {
        @Override
        protected void disconnect(GoogleApiClient client) {
            List<android.location.LocationListener> listeners = registrations.remove(client);
            if (listeners != null) {
                for (android.location.LocationListener listener : listeners) {
                    locationManager(client).removeUpdates(listener);
                }
            }
        }
    };

    /**
     * Neither method checks that the client is connected, where Play services throws
     * IllegalStateException; the last location is the first non-null fix from GPS, then network,
     * then fused, not the best one.
     */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        return location;
                    }
                }
            }
            return null;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client,
                                                            LocationRequest request,
                                                            final LocationListener listener) {
            // A fresh wrapper per call means the same listener registered twice hears each fix
            // twice, where Play services replaces its earlier request.
            final android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            List<android.location.LocationListener> listeners = registrations.get(client);
            if (listeners == null) {
                listeners = new ArrayList<>();
                registrations.put(client, listeners);
            }
            listeners.add(forward);
            LocationManager manager = locationManager(client);
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, request.interval,
                            request.smallestDisplacement, forward, Looper.getMainLooper());
                }
            }
            // The last known location comes first, unless the client disconnected meanwhile.
            final Location last = getLastLocation(client);
            final Handler handler = new Handler(Looper.getMainLooper());
            if (last != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<android.location.LocationListener> current = registrations.get(client);
                        if (current != null && current.contains(forward)) {
                            forward.onLocationChanged(last);
                        }
                    }
                });
            }
            return new PendingResult<Status>() {
                @Override
                public void setResultCallback(final ResultCallback<? super Status> callback) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(new Status());
                        }
                    });
                }
            };
        }
    };

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
