/*
 * Shows a city's hourly forecast in a list with sticky headers, first from the database copy and
 * then from the network. onCreateView binds the list, builds a HourAdapter over the hours field,
 * shows the hours stored for the city key and requests fresh ones. A non-empty answer replaces the
 * shown hours and is saved through WeatherCache, so the next view starts from it. Tapping a row
 * opens HourDetail with the whole list and the tapped position. city, language, photoLocation and
 * statusBarColor are inherited fields.
 */
package talsatra.vn.app.oneweather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import talsatra.vn.app.oneweather.HourDetail;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.adapter.HourAdapter;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.WeatherCache;

public class WeatherHoursFragment extends ArgumentsFragment {

    private static final String EXTRA_CITY_KEY = "city_key";
    private static final String HOURS = "hours";

    @BindView(R.id.list)
    StickyListHeadersListView list;
    /**
     * The adapter and the detail screen both use this list, so updates refill it in place.
     */
    private ArrayList<WeatherHour> hours = new ArrayList<WeatherHour>();
    private HourAdapter adapter;

    public static WeatherHoursFragment newInstance(City city, String language,
                                                   String photoLocation, int statusBarColor) {
        WeatherHoursFragment fragment = new WeatherHoursFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("city", city);
        bundle.putString("language", language);
        bundle.putString("photo_location", photoLocation);
        bundle.putInt("status_bar_color", statusBarColor);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_weather_hour, container,
                false);
        ButterKnife.bind(this, rootView);
        // The adapter must exist before loadCachedHours, since showHours calls
        // notifyDataSetChanged on it.
        setupListView();
        loadCachedHours();
        loadForecast();
        return rootView;
    }

    private void loadCachedHours() {
        CityDatabaseHelper databaseHelper = new CityDatabaseHelper(getActivity());
        // Gson returns null when the stored JSON is null, and showHours then leaves the list
        // empty.
        List<WeatherHour> cachedHours = new Gson().fromJson(
                databaseHelper.getLastForecastHour(city.getKey()),
                new TypeToken<List<WeatherHour>>() {
                }.getType());
        showHours(cachedHours);
        // The helper is closed once the stored string has been read and parsed.
        databaseHelper.close();
    }

    private void loadForecast() {
        AccuWeatherApiProvider.getAccuWeatherApi().forecastsOfHours(city.getKey(), AppUtils.getLocalizedLanguage(getActivity()), true,
                new Callback<ArrayList<WeatherHour>>() {
                    @Override
                    public void success(ArrayList<WeatherHour> weatherHours, Response response) {
                        handleResponse(weatherHours, response);
                    }

                    public void handleResponse(ArrayList<WeatherHour> hours,
                                               Response response) {
                        // An empty answer neither clears the cached hours on screen nor overwrites
                        // the saved copy.
                        if (hours.size() > 0) {
                            showHours(hours);
                            WeatherCache.getInstance(getActivity()).saveHourlyForecasts(hours, city);
                        }
                    }

                    // Failures are ignored, and the cached hours stay on screen.
                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                }
        );
    }

    private void showHours(List<WeatherHour> hours) {
        if (hours != null && hours.size() != 0) {
            if (this.hours == null) {
                this.hours = new ArrayList<WeatherHour>();
            }
            // Clearing and copying keeps the list instance the adapter holds, so
            // notifyDataSetChanged shows the new hours.
            this.hours.clear();
            for (WeatherHour weatherHour : hours) {
                this.hours.add(weatherHour);
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void setupListView() {
        adapter = new HourAdapter(
                getActivity(),
                R.layout.item_hour,
                hours);

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HourDetail.class);
                // The whole list is sent under the key days, alongside the tapped position, rather
                // than just the tapped hour.
                intent.putParcelableArrayListExtra("days", hours);
                intent.putExtra("current_position", position);
                intent.putExtra("city", city);
                intent.putExtra("status_bar_color", statusBarColor);
                intent.putExtra("photo_location", photoLocation);
                intent.putExtra("language", language);
                startActivity(intent);
            }
        });
        list.setVerticalScrollBarEnabled(false);
    }
}
