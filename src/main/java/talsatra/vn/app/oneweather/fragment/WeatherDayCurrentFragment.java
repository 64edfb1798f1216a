/*
 * Shows a city's current conditions from a CurrentWeather snapshot. newInstance puts the snapshot,
 * the City, a language and a photo location into the arguments, and loadArguments reads the
 * snapshot; city and language are inherited fields. onCreateView binds the views and draws the
 * snapshot at once. On each resume, the fragment compares its language with the device language as
 * resolved by LanguageChecker. If they differ, it fetches the conditions again and redraws from
 * the first result.
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;

public class WeatherDayCurrentFragment extends ArgumentsFragment {

    /**
     * Key for the snapshot; newInstance writes it and loadArguments reads it, so both must use
     * this constant.
     */
    public static final String CURRENT_WEATHER = "current_weather";

    @BindView(R.id.temp)
    TextView mTemperature;
    @BindView(R.id.icon_weather)
    ImageView mIconWeather;
    @BindView(R.id.weather_stt)
    TextView mWeatherStt;
    @BindView(R.id.real_feel)
    TextView mRealFeel;
    @BindView(R.id.humidity)
    TextView mHumidity;
    @BindView(R.id.dew_point)
    TextView mDewPoint;
    @BindView(R.id.wind)
    TextView mWind;
    @BindView(R.id.visibility)
    TextView mVisibility;
    @BindView(R.id.pressure)
    TextView mPressure;

    private final String tag = WeatherDayCurrentFragment.class.getSimpleName();
    private CurrentWeather currentWeather;

    public static WeatherDayCurrentFragment newInstance(CurrentWeather currentWeather,
                                                        City city,
                                                        String language,
                                                        String photoLocation) {
        WeatherDayCurrentFragment fragment = new WeatherDayCurrentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CURRENT_WEATHER, currentWeather);
        bundle.putParcelable("city", city);
        bundle.putString("language", language);
        bundle.putString("photo_location", photoLocation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadArguments() {
        // The base call comes first; this override only adds the weather snapshot.
        super.loadArguments();
        currentWeather = getArguments().getParcelable(CURRENT_WEATHER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The comparison uses resolveLanguage, while the new request sends
        // AppUtils.getLocalizedLanguage. language is not reassigned here, so later resumes still
        // check against the original value.
        if (!language.equals(LanguageChecker.getInstance(getActivity()).resolveLanguage(Locale.getDefault().getLanguage()))) {
            AccuWeatherApiProvider.getAccuWeatherApi().currentWeather(city.getKey(), AppUtils.getLocalizedLanguage(getActivity()), new Callback<List<CurrentWeather>>() {
                @Override
                public void success(List<CurrentWeather> currentWeathers, Response response) {
                    handleResponse(currentWeathers, response);
                }

                public void handleResponse(List<CurrentWeather> result, Response response) {
                    // An empty list keeps the previous snapshot, but the views are still redrawn
                    // from it.
                    if (result.size() > 0) {
                        currentWeather = result.get(0);
                    }
                    showCurrentWeather();
                }

                // A failed request keeps the snapshot already shown.
                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather_current, container,
                false);

        // Binding must come before showCurrentWeather, which writes into the bound views.
        ButterKnife.bind(this, rootView);
        showCurrentWeather();
        return rootView;
    }

    private void showCurrentWeather() {
        // With no snapshot, the views keep the layout's own contents.
        if (currentWeather != null) {
            // getString and the other context lookups throw IllegalStateException once the
            // fragment is detached, which a late network answer can cause. The redraw is then
            // abandoned part way and only logged.
            try {
                mTemperature.setText(TemperatureFormatter.getInstance(getActivity())
                        .formatTemperature(currentWeather.getTemperature().getMetric().getValue(), false));
                Picasso.with(getActivity())
                        .load(WeatherIconMapper.getInstance(getActivity()).getIconUrl(currentWeather.getWeatherIcon()))
                        .into(mIconWeather);

                mWeatherStt.setText(currentWeather.getWeatherText());
                mRealFeel.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(currentWeather.getRealFeelTemperature().getMetric().getValue(), true));
                mHumidity.setText(currentWeather.getRelativeHumidity() + "%");
                // Dew point puts the degree symbol between value and unit. Visibility and pressure
                // join value and unit directly, and wind adds a space before the localized
                // direction.
                mDewPoint.setText(currentWeather.getDewPoint().getMetric().getValue()
                        + getString(R.string.symbol_degree) + currentWeather.getDewPoint().getMetric().getUnit());
                mWind.setText(currentWeather.getWind().getSpeed().getMetric().getValue()
                        + currentWeather.getWind().getSpeed().getMetric().getUnit()
                        + " " + currentWeather.getWind().getDirection().getLocalized());
                mVisibility.setText(currentWeather.getVisibility().getMetric().getValue()
                        + currentWeather.getVisibility().getMetric().getUnit());
                mPressure.setText(currentWeather.getPressure().getMetric().getValue()
                        + currentWeather.getPressure().getMetric().getUnit());

            } catch (IllegalStateException e) {
                Log.i(tag, "Not attach to activity");
            }
        }
    }
}
