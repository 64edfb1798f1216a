/*
 * Shows one forecast day. newInstance stores a WeatherDay in the arguments bundle, onCreate reads
 * it back, and onCreateView inflates the layout, binds the view fields and fills them. The icon,
 * phrase, wind and rain hours come from the day or night half of the forecast, chosen by the
 * device's current hour. The temperature range, sun and moon times and sun hours are shown in both
 * cases.
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Calendar;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.util.DateFormatter;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DayDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DayDetailFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read by onCreate.
     */
    private static final String EXTRA_DAY = "day";
    private WeatherDay weatherDay;

    @BindView(R.id.temp)
    TextView mTemperature;
    @BindView(R.id.icon_weather)
    ImageView mIconWeather;
    @BindView(R.id.weather_stt)
    TextView mWeatherText;
    @BindView(R.id.sun_rise)
    TextView mSunRise;
    @BindView(R.id.sun_set)
    TextView mSunSet;
    @BindView(R.id.moon_rise)
    TextView mMoonRise;
    @BindView(R.id.moon_set)
    TextView mMoonSet;
    @BindView(R.id.wind)
    TextView mWind;
    @BindView(R.id.hours_of_sun)
    TextView mHoursOfSun;
    @BindView(R.id.hours_of_rain)
    TextView mHoursOfRain;

    public DayDetailFragment() {
    }

    /**
     * Passing the day through arguments instead of a field lets the platform restore it when it
     * recreates the fragment through the empty constructor.
     */
    public static DayDetailFragment newInstance(WeatherDay day) {
        DayDetailFragment fragment = new DayDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DAY, day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        weatherDay = getArguments().getParcelable(EXTRA_DAY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_day_detail, container, false);
        // Must run before bindWeatherViews, which writes to the bound fields.
        ButterKnife.bind(this, rootView);
        bindWeatherViews();
        return rootView;
    }

    private void bindWeatherViews() {
        // Read once per view creation, so the day or night choice stays fixed while this view
        // exists.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Minimum comes first and maximum second, joined by " | ".
        mTemperature.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(weatherDay.getTemperature().getMinimum().getValue(), false) + " | " + TemperatureFormatter.getInstance(getActivity()).formatTemperature(weatherDay.getTemperature().getMaximum().getValue(), false));
        // Hours 6 through 18 inclusive count as day, so 18:59 still shows daytime data and 19:00
        // switches to night, as do hours 0 to 5.
        if (hour >= 6 && hour <= 18) {
            // day time
            Picasso.with(getActivity())
                    .load(WeatherIconMapper.getInstance(getActivity()).getIconUrl(weatherDay.getDay().getIcon()))
                    .into(mIconWeather);
            mWeatherText.setText(weatherDay.getDay().getLongPhrase());
            // Speed value and unit are joined with no space between them, and the localized
            // direction follows after one space.
            mWind.setText(
                    weatherDay.getDay().getWind().getSpeed().getValue() + weatherDay.getDay().getWind().getSpeed().getUnit() + " " + weatherDay.getDay().getWind().getDirection().getLocalized());
            // Appending an empty string turns the value into text for setText.
            mHoursOfRain.setText(weatherDay.getDay().getHoursOfRain() + "");
        } else {
            Picasso.with(getActivity())
                    .load(WeatherIconMapper.getInstance(getActivity()).getIconUrl(weatherDay.getNight().getIcon()))
                    .into(mIconWeather);
            mWeatherText.setText(weatherDay.getNight().getLongPhrase());
            mWind.setText(
                    weatherDay.getNight().getWind().getSpeed().getValue() + weatherDay.getNight().getWind().getSpeed().getUnit() + " " + weatherDay.getNight().getWind().getDirection().getLocalized());
            mHoursOfRain.setText(weatherDay.getNight().getHoursOfRain() + "");
        }
        // Multiplying by 1000 treats the epoch values as seconds and passes milliseconds on; the
        // long literal makes the product long, so it cannot overflow int.
        mSunRise.setText(DateFormatter.formatTime(weatherDay.getSun().getEpochRise() * 1000L));
        mSunSet.setText(DateFormatter.formatTime(weatherDay.getSun().getEpochSet() * 1000L));
        mMoonRise.setText(DateFormatter.formatTime(weatherDay.getMoon().getEpochRise() * 1000L));
        mMoonSet.setText(DateFormatter.formatTime(weatherDay.getMoon().getEpochSet() * 1000L));
        mHoursOfSun.setText(weatherDay.getHoursOfSun() + "");
    }
}
