/*
 * Main weather screen. It keeps the saved cities in a list shown by a toolbar spinner and swaps a
 * weather fragment into the content area for the chosen city. Cities are read from
 * CityDatabaseHelper at creation and again whenever an Events object arrives on the bus. A city
 * returned from the add-location screen is appended and selected. selectCity and onActivityResult
 * both end in showCityFragment, and selectCity ignores a city whose key matches the one already
 * shown, which absorbs the repeat calls the spinner listener makes after selections set in code.
 */
package talsatra.vn.app.oneweather;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradario.nvlmlpauxu156386.EulaListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import talsatra.vn.app.oneweather.adapter.LocationAdapter;
import talsatra.vn.app.oneweather.ads.BannerAdManager;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.Events;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.fragment.BaseWeatherLocationFragment;
import talsatra.vn.app.oneweather.fragment.CityWeatherFragment;
import talsatra.vn.app.oneweather.fragment.LocationWeatherFragment;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.service.NotificationService;

public class OneWeather extends AppCompatActivity implements EulaListener,
        BaseWeatherLocationFragment.StatusBarColorListener {
    /**
     * Request code that onActivityResult matches; EXTRA_CITY names the extra that holds the added
     * City.
     */
    public static final int ADD_LOCATION_CODE = 1;
    public static final String EXTRA_CITY = "city";
    private final String tag = OneWeather.class.getSimpleName();
    /**
     * Bundle key that holds the spinner position across recreation.
     */
    private final String stateKey = "current_show_city";
    /**
     * The one list instance handed to the spinner adapter; it is refilled in place and never
     * reassigned.
     */
    private ArrayList<City> cities = new ArrayList<>();
    /**
     * City being shown. Null, or a city marked current, means the device-location fragment is
     * shown.
     */
    private City currentCity;
    private ActionBarDrawerToggle drawerToggle;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_spinner)
    Spinner mSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the views exist and unregistered in onDestroy, so refreshListLocation
        // can fire for the activity's whole life.
        BusProvider.getBus().register(this);

        setContentView(R.layout.activity_one_weather);
        ButterKnife.bind(this);

        setupToolbar();
        loadCities();
        setupSpinner();
        // On recreation the saved position is reapplied to the spinner, and its selection listener
        // then picks the city. currentCity starts as null here, so that pick is not skipped as a
        // duplicate.
        if (savedInstanceState != null) {
            mSpinner.setSelection(savedInstanceState.getInt(stateKey));
        } else {
            // With no saved cities, selectCity(null) shows the device-location fragment.
            if (cities.size() == 0) {
                selectCity(null);
            } else {
                // show current weather of first location.
                selectCity(cities.get(0));
            }
        }
        startService(new Intent(this, NotificationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDrawerLayout.clearFocus();
    }

    private void loadCities() {
        cities.clear();
        // The helper is closed after reading; a null result leaves the list empty.
        CityDatabaseHelper helper = new CityDatabaseHelper(this);
        List<City> savedCities = helper.getCities();
        if (savedCities != null) {
            for (City savedCity : savedCities) {
                cities.add(savedCity);
            }
        }
        helper.close();
    }

    // Sets up the city spinner and handles selections
    private void setupSpinner() {
        LocationAdapter spinnerAdapter = new LocationAdapter(cities, this);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also runs after setSelection calls, where selectCity's key check prevents a
                // second fragment swap for the city already shown.
                selectCity(cities.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position saved here is read back in onCreate under the same key.
        outState.putInt(stateKey, mSpinner.getSelectedItemPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Any Events post reloads the whole list from the database and redraws the spinner; the
     * selected city is left as it is.
     */
    @Subscribe
    public void refreshListLocation(Events events) {
        loadCities();
        ((BaseAdapter) mSpinner.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it ask before
        // finishing.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<font color='" + "#000000" + "'>" + getString(R.string.msg_exit_app) + "</font>"));
        View view = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        // The banner goes into the dialog's own inflated layout rather than the activity's.
        LinearLayout bannerContainer = view.findViewById(R.id.ll_ads_container_exit);
        BannerAdManager.showBanner(bannerContainer);
        builder.setView(view);
        builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        OneWeather.this.finish();
                    }
                }
        );
        builder.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: with three cities, a returned city is appended at index 3 and selected.
        // currentCity is set first, so when the spinner reports that selection, selectCity sees
        // the same key and only closes the drawer; the fragment comes from the direct
        // showCityFragment call. A result without a city just closes the drawer.
        if (requestCode == ADD_LOCATION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                currentCity = data.getParcelableExtra(EXTRA_CITY);
                if (currentCity != null) {
                    cities.add(currentCity);
                    ((BaseAdapter) mSpinner.getAdapter()).notifyDataSetChanged();
                    mSpinner.setSelection(cities.size() - 1);
                    showCityFragment();
                } else
                    mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    private void setupToolbar() {
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View view, float v) {
                super.onDrawerSlide(view, v);
            }

            @Override
            public void onDrawerStateChanged(int state) {
                super.onDrawerStateChanged(state);
            }
        };
        // Set the drawer toggle as the DrawerListener
        drawerToggle.setDrawerIndicatorEnabled(true);
        // The toggle listens to the drawer so the toolbar icon follows its slide and state.
        mDrawerLayout.setDrawerListener(drawerToggle);
    }

    private void selectCity(City city) {
        // Selecting the city already shown only closes the drawer and keeps the current fragment.
        // A different city, or null, replaces the fragment and rebuilds the options menu.
        if (currentCity != null && city != null) {
            if (city.getKey().equals(currentCity.getKey())) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
        }
        this.currentCity = city;
        showCityFragment();
        invalidateOptionsMenu();
    }

    private void showCityFragment() {
        // Null and cities marked current get LocationWeatherFragment; any other city gets
        // CityWeatherFragment. replace drops whatever fragment was in R.id.content.
        if (currentCity != null && !currentCity.isCurrent())
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, CityWeatherFragment.newInstance(currentCity))
                    .commit();
        else
            // show current location
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, LocationWeatherFragment.newInstance(currentCity))
                    .commit();
    }

    @Override
    public void onStatusBarColorChanged(int color) {
        // setStatusBarColor exists only from API 21, so below that the color is ignored. The
        // drawer's status bar background is set too, and the insets are reapplied so it redraws.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
            mDrawerLayout.setStatusBarBackgroundColor(color);
            mDrawerLayout.requestApplyInsets();
        }
    }

    @Override
    public void optinResult(boolean optin) {

    }

    @Override
    public void showingEula() {

    }
}
