/*
 * Detail screen that pages through a list of hourly forecasts, one HourDetailFragment per hour,
 * and opens on the hour the caller chose. readIntent is extended to read the hour list and the
 * start index. onCreate then wires the adapter and a title indicator, after the base class has
 * bound the views and read all extras.
 */
package talsatra.vn.app.oneweather;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

import talsatra.vn.app.oneweather.fragment.HourDetailFragment;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.DateFormatter;

public class HourDetail extends BaseDetailActivity {

    /**
     * The key text is "days", the same string DayDetail uses, so senders must put the hour list
     * under this constant.
     */
    public static final String EXTRA_HOURS = "days";
    public static final String EXTRA_CURRENT_POSITION = "current_position";

    private ArrayList<WeatherHour> hours;
    private int currentPosition;

    @BindView(R.id.indicator)
    TitlePageIndicator mIndicator;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private HourPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIndicator.setClipPadding(-AppUtils.getScreenWidth(this));
        mIndicator.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf"));
        pagerAdapter = new HourPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // currentPosition is already set here, because super.onCreate ran readIntent; ViewPager
        // clamps an index that is out of range.
        mViewPager.setCurrentItem(currentPosition);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hour_detail;
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // A missing extra leaves hours null, and getCount would then throw.
        hours = getIntent().getParcelableArrayListExtra(EXTRA_HOURS);
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
    }

    private class HourPagerAdapter extends FragmentPagerAdapter{

        public HourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return HourDetailFragment.newInstance(hours.get(position));
        }

        @Override
        public int getCount() {
            return hours.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The epoch time is in seconds and becomes milliseconds through the long multiply, for
            // example 1500003600 becomes 1500003600000.
            return DateFormatter.formatHourWithDay(hours.get(position).getEpochDateTime() * 1000L);
        }
    }
}
