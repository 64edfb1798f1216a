/*
 * Shows weather detail as three swipeable tabs: hourly forecast, current conditions and daily
 * forecast. readIntent() pulls the current weather and the day list from the launching Intent.
 * onCreate() connects a fragment pager to the tab strip and opens on the middle tab. The inner
 * adapter builds each page's fragment from those values and from city, language, photoLocation and
 * statusBarColor, which are inherited from BaseDetailActivity.
 */
package talsatra.vn.app.oneweather;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import talsatra.vn.app.oneweather.fragment.WeatherDayCurrentFragment;
import talsatra.vn.app.oneweather.fragment.WeatherDaysFragment;
import talsatra.vn.app.oneweather.fragment.WeatherHoursFragment;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherDay;

public class WeatherDetail extends BaseDetailActivity {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private WeatherPagerAdapter pagerAdapter;

    private CurrentWeather currentWeather;
    private ArrayList<WeatherDay> days;

    public static final String HOURS = "hours";
    public static final String EXTRA_CURRENT_WEATHER = "current_weather";
    public static final String EXTRA_DAYS = "days";

    @Override
    protected void onCreate(Bundle state) {
        // mTabs and mViewPager are used right below, so they must already be bound when
        // super.onCreate() returns.
        super.onCreate(state);

        pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive while swiping, so no
        // tab is rebuilt.
        mViewPager.setOffscreenPageLimit(3);

        // Open on the "currently" tab
        mViewPager.setCurrentItem(1);
        // The strip reads the pager's adapter and page titles, so setAdapter() must run before
        // this.
        mTabs.setViewPager(mViewPager);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        mTabs.setTypeface(tf, Typeface.BOLD);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_current_detail;
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // getExtras() returns null when the Intent has no extras, which would throw here. A
        // missing day list only leaves days null.
        currentWeather  = getIntent().getExtras().getParcelable(EXTRA_CURRENT_WEATHER);
        days = getIntent().getParcelableArrayListExtra(EXTRA_DAYS);
    }

    // Pages: hourly forecast, current weather, daily forecast
    private class WeatherPagerAdapter extends FragmentPagerAdapter {

        public WeatherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 or 1 falls to the daily page. FragmentPagerAdapter calls
            // this only for a page whose fragment it has not created yet.
            return position == 0 ? WeatherHoursFragment.newInstance(city, language, photoLocation, statusBarColor)
                    : position == 1 ? WeatherDayCurrentFragment.newInstance(currentWeather, city, language, photoLocation)
                    : WeatherDaysFragment.newInstance(days, language, city, photoLocation, statusBarColor);

        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.weather_hours)
                    : position == 1 ? getString(R.string.currently)
                    : getString(R.string.weather_days);
        }

    }
}
