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

/**
 * Shows a map, drops a pointer marker where the user taps and posts the tapped LatLng on the bus.
 * The camera follows location updates.
 */
public class MapLocationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    private LocationRequest locationRequest;
    /**
     * The same value is passed to both interval calls on the request below.
     */
    private final long interval = 5000;
    /**
     * Handed to the request as a float.
     */
    private final int displacement = 1500;
    private GoogleApiClient googleApiClient;
    private GoogleMap googleMap;


    @Override
    public void a_(Bundle savedInstanceState) {
        super.a_(savedInstanceState);

        //Get instance of LocationRequest
        this.locationRequest = LocationRequest.a();

        //Set location update interval
        this.locationRequest.a(interval);

        this.locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest.b(interval);
        this.locationRequest.a((float) displacement);

        //Get instance of GoogleApiClient
        this.googleApiClient = new GoogleApiClient.Builder(o())
                .a(LocationServices.a)
                .a(this)
                .b();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        // The map comes from the nested fragment with id map inside this fragment's layout, so it
        // is looked up only after the layout is inflated.
        googleMap = ((SupportMapFragment) r().a(R.id.map)).c();
        googleMap.a(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                googleMap.b();
                googleMap.a(new MarkerOptions().a(BitmapDescriptorFactory.a(R.drawable.pointer))
                        .a(latLng));
                // The tapped position is posted to the bus from the UI thread.
                o().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getBus().c(latLng);
                    }
                });

            }
        });
        return v;
    }


    @Override
    public void e() {
        super.e();
        this.googleApiClient.c();
    }


    @Override
    public void f() {
        super.f();
        //Disconnect googleApiClient
        this.googleApiClient.d();
    }

    @Override
    public void g() {
        super.g();
        try {
            // Removes the nested map fragment if it is present. An IllegalStateException from the
            // transaction is swallowed, and the fragment then stays in place.
            SupportMapFragment fragment = (SupportMapFragment) o().f().a(R.id.map);
            if (fragment != null)
                q().a().a(fragment).c();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Location currentLocation = LocationServices.b.a(this.googleApiClient);
        if (currentLocation != null) {
            // Centers at zoom 10 on the last known position. If there is none, the camera does not
            // move until the first update arrives.
            googleMap.a(CameraUpdateFactory.a(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 10));
        }
        //trigger location update
        LocationServices.b.a(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update recenters the camera at zoom 10, the same zoom used on connect.
        googleMap.b(CameraUpdateFactory.a(new LatLng(location.getLatitude(), location.getLongitude()), 10));
    }
}
