/*
 * Two-tab screen for one city, with photos in the first tab and places in the second. The city and
 * coordinates come from the Intent, and a missing coordinate becomes OUT_LAT_LON. The pager
 * adapter gives the city to the photos tab and the city plus coordinates to the places tab, and
 * PagerSlidingTabStrip shows their titles in a bold font.
 */
package talsatra.vn.app.oneweather;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import talsatra.vn.app.oneweather.fragment.Photos500pxFragment;
import talsatra.vn.app.oneweather.fragment.PlacesFragment;
import talsatra.vn.app.oneweather.model.City;

public class Explorer extends AppCompatActivity {

    /**
     * 200 lies outside every valid latitude (±90) and longitude (±180), so it marks a coordinate
     * that was not supplied.
     */
    public static final double OUT_LAT_LON = 200.0;

    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private City city;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Intent must carry a City, because mTitle.setText dereferences it below.
        city = getIntent().getParcelableExtra(EXTRA_CITY);
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, OUT_LAT_LON);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, OUT_LAT_LON);

        setContentView(R.layout.activity_explorer);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action-bar title is hidden because the layout's own mTitle view shows the city name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle.setText(city.getName());
        mViewPager.setAdapter(new ExplorerPagerAdapter(getSupportFragmentManager()));
        mTabs.setShouldExpand(true);
        mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf"), Typeface.BOLD);
        mTabs.setViewPager(mViewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private class ExplorerPagerAdapter extends FragmentPagerAdapter{


        public ExplorerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is photos and every other position is places, which matches the count of
            // 2 and the titles in getPageTitle.
            if(position == 0){
                return Photos500pxFragment.newInstance(city);
            }

            return PlacesFragment.newInstance(city, latitude, longitude);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.photos) : getString(R.string.places);
        }
    }
}
