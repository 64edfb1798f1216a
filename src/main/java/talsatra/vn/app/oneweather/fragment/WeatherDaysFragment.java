/*
 * Shows a city's daily forecast in a RecyclerView, with an ad banner in a separate container.
 * newInstance packs the days, language, city, photo location and status bar colour into the
 * arguments; loadArguments reads the days, and the inherited fields carry the rest. onCreateView
 * binds the views, builds a DayAdapter over the days list and shows the banner. When a resume
 * finds that the device language, as resolved by LanguageChecker, differs from the fragment's
 * language, it fetches the forecast again. It parses the answer with ForecastParser and refills
 * the same list in place.
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.ads.AdsUtils;
import talsatra.vn.app.oneweather.adapter.DayAdapter;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.ForecastParser;
import talsatra.vn.app.oneweather.util.LanguageChecker;

public class WeatherDaysFragment extends ArgumentsFragment {

    public static final String DAYS = "days";

    private final String tag = WeatherDaysFragment.class.getSimpleName();

    @BindView(R.id.fl_ads_container)
    ViewGroup viewGroup;

    /**
     * Shared with the DayAdapter, so later updates must change its contents rather than replace
     * it.
     */
    private ArrayList<WeatherDay> days;
    private DayAdapter adapter;

    public static WeatherDaysFragment newInstance(ArrayList<WeatherDay> days,
                                                  String language,
                                                  City city,
                                                  String photoLocation,
                                                  int statusBarColor) {
        WeatherDaysFragment fragment = new WeatherDaysFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DAYS, days);
        bundle.putString("language", language);
        bundle.putParcelable("city", city);
        bundle.putString("photo_location", photoLocation);
        bundle.putInt("status_bar_color", statusBarColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected void loadArguments() {
        super.loadArguments();
        // The key must match the one written in newInstance; ArgumentsFragment reads the others.
        days = getArguments().getParcelableArrayList(DAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_weather_day, container,
                false);
        ButterKnife.bind(this, rootView);
        setupList();

        AdsUtils.showBanner(getActivity(), viewGroup, View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!language.equals(LanguageChecker.getInstance(getActivity()).resolveLanguage(Locale.getDefault().getLanguage()))) {
            loadForecast();
        }
    }

    private void setupList() {
        // The layout manager gives the RecyclerView its vertical list; a RecyclerView without one
        // lays out no items.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        adapter = new DayAdapter(getActivity(), days, language, photoLocation, city, statusBarColor);
        list.setAdapter(adapter);
        list.setVerticalScrollBarEnabled(false);
    }

    private void loadForecast() {
        // The request sends the same resolved language that onResume compared against.
        AccuWeatherApiProvider.getAccuWeatherApi()
                .forecastsOfDay(
                        city.getKey(),
                        LanguageChecker.getInstance(getActivity()).resolveLanguage(Locale.getDefault().getLanguage()),
                        true,
                        new Callback<JsonObject>() {
                            @Override
                            public void success(JsonObject o, Response response) {
                                handleResponse(o, response);
                            }

                            public void handleResponse(JsonElement json,
                                                       Response response) {
                                // This local days shadows the field, hence the qualified
                                // WeatherDaysFragment.this.days below.
                                List<WeatherDay> days = ForecastParser.parseDailyForecasts(
                                        getActivity(),
                                        json,
                                        city);
                                // Clearing and re-adding keeps the list instance the adapter
                                // holds, so notifyDataSetChanged shows the new days.
                                WeatherDaysFragment.this.days.clear();
                                for (WeatherDay day : days) {
                                    WeatherDaysFragment.this.days.add(day);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // Failures are only logged, and the previous days stay on screen.
                                Log.i("LoadWeatherDays", retrofitError.toString());
                            }
                        }
                );
    }
}
