/*
 * Screen that lists saved cities. onCreate registers on the event bus, binds views, records view
 * sizes after the first layout, fills the list from the city database and shows a banner. Cities
 * posted on the bus are appended to the same list that backs the adapter. The add button opens
 * SearchLocation with the button's computed center and a color, and leaving with back may show an
 * interstitial.
 */
package talsatra.vn.app.oneweather;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import talsatra.vn.app.oneweather.ads.AdsUtils;
import talsatra.vn.app.oneweather.ads.FullScreenAdManager;
import talsatra.vn.app.oneweather.adapter.LocationManagerAdapter;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.util.AppUtils;

public class LocationManager extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.root)
    View mRoot;

    @BindView(R.id.list)
    ListView mListView;

    @BindView(R.id.add_location)
    AddFloatingActionButton mAddLocation;

    @BindView(R.id.fl_ads_container)
    ViewGroup viewGroup ;

    /**
     * Set by one-shot layout listeners; they stay 0 until the first layout pass, so a tap on add
     * before that computes the position from zeros.
     */
    private int rootHeight;
    private int rootWidth;
    private int addButtonHeight;
    private int addButtonWidth;

    private LocationManagerAdapter adapter ;

    /**
     * This list backs the adapter; loadCities and addCity both append to it and then notify the
     * adapter.
     */
    private List<City> cities = new ArrayList<>();

    @OnClick(R.id.add_location)
    public void toAddLocation() {
        Intent intent = new Intent(this, SearchLocation.class);
        
        intent.putExtra("color_background",
                getResources().getColor(R.color.color_toolbar_location_manager));
        // Center of the button, which is taken to sit 16dp from the bottom-right corner of the
        // root. Example: root width 1080 px, 16dp = 48 px at 3x density, button 168 px wide, gives
        // x = 1080 − 48 − 84 = 948.
        intent.putExtra("x_float_button",
                rootWidth - AppUtils.dpToPx(this, 16) - addButtonWidth / 2);
        intent.putExtra("y_float_button",
                rootHeight - AppUtils.dpToPx(this, 16) - addButtonHeight / 2);

        // The status-bar color is sent only on API 21 and later, where the platform lets it be
        // set.
        if (Build.VERSION.SDK_INT >= 21) {
            intent.putExtra("color_status_bar",
                    getResources().getColor(R.color.color_toolbar_location_manager));
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; adapter stays null until setupAdapter runs, so a
        // City posted before that point would fail inside addCity.
        BusProvider.getBus().register(this);

        setContentView(R.layout.activity_location_manager);
        ButterKnife.bind(this);

        setupLayoutListeners();
        setupToolbar();
        setupAdapter();

        AdsUtils.showBanner(this, viewGroup, View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Receives City events from the bus; there is no duplicate check, so a city posted twice is
     * listed twice.
     */
    @Subscribe
    public void addCity(City city) {
        cities.add(city);
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {

        adapter = new LocationManagerAdapter(this, R.layout.item_location_manager, cities);
        mListView.setAdapter(adapter);
        loadCities();
    }

    private void loadCities() {
        List<City> savedCities;
        // getCities may return null; the list then stays as it was, but the adapter is still
        // notified.
        CityDatabaseHelper dbHelper = new CityDatabaseHelper(this);

        savedCities = dbHelper.getCities();

        if (savedCities != null) {
            for (City city : savedCities) {
                cities.add(city);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void setupLayoutListeners() {
        // Sizes are 0 before layout, so they are read in the first global-layout callback, and the
        // listener removes itself so it runs only once.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout () {

                // removeOnGlobalLayoutListener exists from API 16; older releases use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                rootHeight = mRoot.getHeight();
                rootWidth = mRoot.getWidth();
            }
        });

        mAddLocation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    mAddLocation.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mAddLocation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                addButtonHeight = mAddLocation.getHeight();
                addButtonWidth = mAddLocation.getWidth();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity is already finishing when the interstitial appears, and the ad is shown
        // only if FullScreenAdManager reports one ready.
        super.onBackPressed();

        if (FullScreenAdManager.isAdReady()) {
            FullScreenAdManager.show();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.location_manager));
    }

}
