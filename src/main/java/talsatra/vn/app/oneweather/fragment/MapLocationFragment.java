/*
 * Map fragment that centers on the device and reports taps. onCreateView takes the map from a
 * child SupportMapFragment, and the Google API client connects in onStart. The last known location
 * moves the camera at zoom 10, and later updates animate it there. A tap clears the map, drops one
 * pointer marker and posts the tapped LatLng on the event bus. The client disconnects in onStop,
 * and onDestroyView tries to remove the map fragment.
 */
package talsatra.vn.app.oneweather.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.events.BusProvider;

public class MapLocationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    private LocationRequest locationRequest;
    /**
     * Update interval in milliseconds, also used as the fastest interval.
     */
    private final long interval = 5000;
    /**
     * Minimum movement in meters before an update is delivered.
     */
    private final int displacement = 1500;
    private GoogleApiClient googleApiClient;
    private GoogleMap googleMap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get instance of LocationRequest
        this.locationRequest = LocationRequest.create();

        //Set location update interval
        this.locationRequest.setInterval(interval);

        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest.setFastestInterval(interval);
        this.locationRequest.setSmallestDisplacement(displacement);

        //Get instance of GoogleApiClient
        this.googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        // The map exists only after the layout is inflated. googleMap is set here, before onStart
        // connects the client, so onConnected and onLocationChanged find it ready.
        googleMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                // Clearing first keeps at most one marker on the map.
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer))
                        .position(latLng));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Subscribers receive the bare LatLng as the event object.
                        BusProvider.getBus().post(latLng);
                    }
                });

            }
        });
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        this.googleApiClient.connect();
    }


    @Override
    public void onStop() {
        super.onStop();
        //Disconnect googleApiClient
        this.googleApiClient.disconnect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removes the map fragment if the activity's manager holds one. A commit after state
            // is saved throws IllegalStateException, which is ignored here.
            SupportMapFragment fragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            if (fragment != null)
                getFragmentManager().beginTransaction().remove(fragment).commit();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The camera jumps without animation to the last fix. With no fix it stays put until an
        // update arrives.
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
        if (currentLocation != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 10));
        }
        //trigger location update
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update animates the camera back to the device at zoom 10.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 10));
    }
}
