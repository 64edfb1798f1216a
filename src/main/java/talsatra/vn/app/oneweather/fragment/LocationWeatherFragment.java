/*
 * Weather page that follows the device position. A Google API client connects in onStart, asks for
 * high-accuracy location updates and reads the last known fix. Each fix becomes a coordinate
 * search against the AccuWeather API. The returned city replaces the page's city when its key
 * differs, which sends a broadcast and reloads data. In every case the city is cached and an event
 * goes on the bus. The latest latitude and longitude are kept for openExplorer. The client
 * disconnects in onStop and again after the first update arrives.
 */
package talsatra.vn.app.oneweather.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.App;
import talsatra.vn.app.oneweather.Explorer;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.Events;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.AppConfig;
import talsatra.vn.app.oneweather.util.AppUtils;

public class LocationWeatherFragment extends BaseWeatherLocationFragment implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    private final String TAG = LocationWeatherFragment.class.getSimpleName();
    /**
     * Built in onCreate, connected in onStart, and disconnected in onStop or after one location
     * update.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    private PendingResult<Status> pendingResult;
    // OUT_LAT_LON marks a coordinate that is not known yet
    private double latitude = Explorer.OUT_LAT_LON;
    private double longitude = Explorer.OUT_LAT_LON;

    public static LocationWeatherFragment newInstance(City city) {
        LocationWeatherFragment f = new LocationWeatherFragment();
        Bundle args = new Bundle();
        args.putParcelable("city", city);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get instance of LocationRequest
        this.locationRequest = LocationRequest.create();

        //Set location update interval
        this.locationRequest.setInterval(AppConfig.UPDATE_INTERVAL_IN_MILLISECONDS);

        // High accuracy, with the fastest interval equal to the normal one and a minimum
        // displacement from AppConfig. Updates come no more often than that interval, and only
        // after the device moves at least that far.
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest.setFastestInterval(AppConfig.UPDATE_INTERVAL_IN_MILLISECONDS);
        this.locationRequest.setSmallestDisplacement(AppConfig.smallestDisplacement);

        //Get instance of GoogleApiClient
        this.googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();

        // "city" is not a source here. searchCityByLocation supplies the city instead.
        sources = new String[]{"current_weather", "weather_days"};
    }

    @Override
    protected void openExplorer() {
        Intent i = new Intent(getActivity(), Explorer.class);
        i.putExtra("city", city);
        // Coordinates are added only when both are known. If either still equals OUT_LAT_LON, the
        // explorer receives just the city.
        if (!(longitude == Explorer.OUT_LAT_LON || latitude == Explorer.OUT_LAT_LON)) {
            i.putExtra("latitude", latitude);
            i.putExtra("longitude", longitude);
        }
        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A successful connection calls onConnected, which starts the location requests.
        this.googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        //Disconnect googleApiClient
        this.googleApiClient.disconnect();
    }

    /**
     * Sends the fix as formatted coordinates together with the localized language. A failure is
     * only logged, so the page keeps its current city.
     */
    private void searchCityByLocation(Location location) {
        AccuWeatherApiProvider.getAccuWeatherApi().searchByCoord(AppUtils.getLocalizedLanguage(getActivity()),
                AppUtils.formatCoordinates(location.getLatitude(), location.getLongitude()), new Callback<City>() {
                    @Override
                    public void success(City city, Response response) {
                        handleCityResponse(city, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("failure", error.toString());
                    }

                    public void handleCityResponse(City city, Response response) {
                        if (city != null) {
                            // A city is taken as new when none is set or its key differs. Then
                            // photoUrl is cleared and loadNewData refetches for it. A matching key
                            // skips the reload.
                            if (LocationWeatherFragment.this.city == null || !LocationWeatherFragment.this.city.getKey().equals(city.getKey())) {
                                // Sent from the app, since the page may have lost its host.
                                App.getContext().sendBroadcast(new Intent("oneweather.ACTION_CHANGE_CURRENT_CITY"));
                                LocationWeatherFragment.this.city = city;
                                photoUrl = null;
                                loadNewData();
                            }
                            // Assigned on both paths, so the page holds the newest response object
                            // even when the key is unchanged.
                            LocationWeatherFragment.this.city = city;
                            // Stored as Gson JSON under the city's key.
                            weatherCache.saveCity(city.getKey(), new Gson().toJson(city, City.class), true);
                            showLocationName();
                            // The response can arrive after the fragment is detached, when
                            // getActivity() returns null. In that case no event is posted.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted on the main thread, using an Events instance
                                        // built with no arguments.
                                        BusProvider.getBus().post(new Events());
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    public void onConnected(Bundle bundle) {
        //trigger location update
        pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        pendingResult.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {

            }
        });
        // getLastLocation can return null. The search then waits for the first onLocationChanged.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (location != null) {
            searchCityByLocation(location);
            // Stored after the search starts. openExplorer reads these values.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Disconnecting after the first update makes the lookup run once per connection. onStart
        // connects again the next time the fragment starts.
        searchCityByLocation(location); // get city
        googleApiClient.disconnect(); //disconnect
    }
}
