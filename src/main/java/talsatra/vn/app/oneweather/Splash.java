/*
 * Entry screen that goes straight to OneWeather when the city database already holds a city.
 * Otherwise it shows a blurred background and asks for fine location permission. Once the
 * permission is held it connects a GoogleApiClient and starts OneWeather without waiting. On the
 * first location fix it looks up the city by coordinates, saves it with the flag true and
 * disconnects. connect() completes asynchronously, so the LocationRequest built in onCreate after
 * the permission call exists by the time onConnected uses it.
 */
package talsatra.vn.app.oneweather;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.AppConfig;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.widget.ProgressBarCircularIndetermininate;

public class Splash extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        LocationListener {

    private static final String LOG_TAG = Splash.class.getSimpleName();
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.progress)
    ProgressBarCircularIndetermininate progress;
    /**
     * The same code is passed when requesting and matched in the result callback.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION = 101;

    /**
     * ---position di chuyển---
     */
    private LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;

    /**
     * If the permission is already held it connects at once, but only for the location request
     * code. Otherwise both rationale branches make the same request and show no rationale UI.
     */
    private void requestLocationPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {
                ActivityCompat.requestPermissions(this, new
                        String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        requestCode);
            }
        } else {
            if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
                connectLocationClient();
            }
        }
    }

    /**
     * Only permissions[0] is checked, since each request asks for a single permission. On denial, or
     * when an interrupted request delivers empty arrays, a toast is shown and the splash stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // permissions.length guards against the empty arrays delivered when a request is
        // interrupted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PERMISSIONS_REQUEST_LOCATION:
                    connectLocationClient();
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.permission_denied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved-city check comes first; finishing right after starting OneWeather keeps Splash
        // out of the back stack.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ButterKnife.bind(this);
        if (hasSavedCity()) {
            startActivity(new Intent(this, OneWeather.class));
            finish();
        } else {
            Picasso.with(this).
                    load(R.drawable.background)
                    .into(mBlurTarget);
            requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    PERMISSIONS_REQUEST_LOCATION);
            // Fix updates use high accuracy, with the normal and fastest intervals both from
            // AppConfig and a minimum displacement from AppConfig.
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(AppConfig.UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setFastestInterval(AppConfig.UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setSmallestDisplacement(AppConfig.smallestDisplacement);
        }

    }

    /**
     * Picasso holds a Target only weakly, so keeping it in a field keeps it alive until the load
     * ends.
     */
    private Target mBlurTarget = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The output bitmap matches the source size in ARGB_8888. Radius 25 is the largest
            // ScriptIntrinsicBlur accepts. The RenderScript context is destroyed once the pixels
            // are copied back.
            Bitmap bitmapBlur = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(Splash.this);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation allocationOriginal = Allocation.createFromBitmap(rs, bitmap);
            Allocation allocationBlur = Allocation.createFromBitmap(rs, bitmapBlur);
            script.setRadius(25f);
            script.setInput(allocationOriginal);
            script.forEach(allocationBlur);
            allocationBlur.copyTo(bitmapBlur);
            rs.destroy();
            background.setImageBitmap(bitmapBlur);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };


    /**
     * Builds and connects the location client, then starts OneWeather immediately. Splash is not
     * finished here, so it stays alive to receive the fix.
     */
    protected synchronized void connectLocationClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        mGoogleApiClient.connect();
        startActivity(new Intent(this, OneWeather.class));

    }

    /**
     * Any stored city counts; the helper is closed before returning.
     */
    private boolean hasSavedCity() {
        CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(this);
        boolean hasCity = cityDatabaseHelper.getCities().size() != 0;
        cityDatabaseHelper.close();
        return hasCity;
    }

    /**
     * Same coordinate lookup as the map picker in SearchLocation, but the result is saved with the
     * flag true. A null city is skipped, and a failure stores nothing.
     */
    private void fetchWeatherForLocation(final Location location) {
        AccuWeatherApiProvider.getAccuWeatherApi().searchByCoord(
                LanguageChecker.getInstance(this).resolveLanguage(
                        Locale.getDefault().getLanguage()),
                AppUtils.formatCoordinates(location.getLatitude(), location
                        .getLongitude()), new Callback<City>() {
                    @Override public void success(City cityArg, Response response) {
                        handleCity(cityArg, response);
                    }

                    public void handleCity(City city, Response response) {
                        if (city != null) {
                            CityDatabaseHelper cityDatabaseHelper =
                                    new CityDatabaseHelper(Splash.this);
                            cityDatabaseHelper.saveCity(city.getKey(), new Gson()
                                    .toJson(city), true);
                            cityDatabaseHelper.close();
                        }
                    }

                    @Override public void failure(RetrofitError error) {

                    }
                });
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        fetchWeatherForLocation(location);
        mGoogleApiClient.disconnect();
    }

}
