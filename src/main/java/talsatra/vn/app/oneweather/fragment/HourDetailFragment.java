/*
 * Shows one forecast hour. newInstance puts a WeatherHour into the arguments, onCreate takes it
 * out, and onCreateView inflates the layout, binds the ten view fields and fills them from that
 * hour. Temperatures go through TemperatureFormatter, and Picasso loads the icon from the URL that
 * WeatherIconMapper gives for the hour's icon.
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

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HourDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HourDetailFragment extends Fragment {
    /**
     * Key under which newInstance stores the hour and from which onCreate reads it.
     */
    private static final String EXTRA_HOUR = "hour";
    private WeatherHour weatherHour;

    @BindView(R.id.icon_weather)
    ImageView mWeatherIcon;
    @BindView(R.id.temp)
    TextView mTemperature;
    @BindView(R.id.weather_stt)
    TextView mWeatherText;
    @BindView(R.id.real_feel)
    TextView mRealFeel;
    @BindView(R.id.dew_point)
    TextView mDewPoint;
    @BindView(R.id.wind)
    TextView mWind;
    @BindView(R.id.humidity)
    TextView mHumidity;
    @BindView(R.id.visibility)
    TextView mVisibility;
    @BindView(R.id.uv)
    TextView mUV;
    @BindView(R.id.rain_probability)
    TextView mRainProbability;

    public HourDetailFragment() {
        // Required empty public constructor
    }

    public static HourDetailFragment newInstance(WeatherHour hour) {
        HourDetailFragment fragment = new HourDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_HOUR, hour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by newInstance; without them getArguments returns null.
        weatherHour = getArguments().getParcelable(EXTRA_HOUR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hour_detail, container, false);
        // The fields must be bound before bindWeatherViews writes to them.
        ButterKnife.bind(this, rootView);
        bindWeatherViews();
        return rootView;
    }

    private void bindWeatherViews() {
        // Air temperature passes false to the formatter, while real feel and dew point below pass
        // true.
        mTemperature.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(weatherHour.getTemperature().getValue(), false));
        mWeatherText.setText(weatherHour.getIconPhrase());
        Picasso.with(getActivity())
                .load(WeatherIconMapper.getInstance(getActivity()).getIconUrl(weatherHour.getWeatherIcon()))
                .into(mWeatherIcon);
        mRealFeel.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(weatherHour.getRealFeelTemperature().getValue(), true));
        mDewPoint.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(weatherHour.getDewPoint().getValue(), true));
        // Speed value and unit are joined with no space, and the localized direction follows after
        // one space.
        mWind.setText(weatherHour.getWind().getSpeed().getValue() + weatherHour.getWind().getSpeed().getUnit() + " " + weatherHour.getWind().getDirection().getLocalized());
        // Relative humidity is shown as given, with a percent sign appended.
        mHumidity.setText(weatherHour.getRelativeHumidity() + "%");
        mVisibility.setText(weatherHour.getVisibility().getValue() + weatherHour.getVisibility().getUnit());
        mUV.setText(weatherHour.getUVIndexText());
        // The cast drops any fraction, so a probability of 47.9 shows as "47%".
        mRainProbability.setText((int) weatherHour.getRainProbability() + "%");
    }
}
