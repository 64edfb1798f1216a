/*
 * Detail screen that pages through a list of forecast days, one DayDetailFragment per day, and
 * opens on the day the caller chose. readIntent is extended to read the day list and the start
 * index. onCreate then wires the adapter and a title indicator, after the base class has already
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

import talsatra.vn.app.oneweather.fragment.DayDetailFragment;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.DateFormatter;

public class DayDetail extends BaseDetailActivity {

    public static final String EXTRA_DAYS = "days";
    public static final String EXTRA_CURRENT_POSITION = "current_position";

    private ArrayList<WeatherDay> days;
    private int currentPosition;

    @BindView(R.id.indicator)
    TitlePageIndicator mIndicator;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private DayPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIndicator.setClipPadding(-AppUtils.getScreenWidth(this));
        mIndicator.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf"));
        pagerAdapter = new DayPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // This works only because super.onCreate already ran readIntent and set currentPosition;
        // ViewPager clamps an index that is out of range.
        mViewPager.setCurrentItem(currentPosition);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_detail;
    }

    @Override
    protected void readIntent() {
        super.readIntent();

        // A missing extra leaves days null, and getCount would then throw when the adapter is
        // attached.
        days = getIntent().getParcelableArrayListExtra(EXTRA_DAYS);
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
    }

    private class DayPagerAdapter extends FragmentPagerAdapter {

        public DayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DayDetailFragment.newInstance(days.get(position));
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The epoch date is in seconds; multiplying by the long 1000L gives milliseconds
            // without int overflow, for example 1500000000 becomes 1500000000000.
            return DateFormatter.formatDayDate(days.get(position).getEpochDate() * 1000L);
        }
    }
}
