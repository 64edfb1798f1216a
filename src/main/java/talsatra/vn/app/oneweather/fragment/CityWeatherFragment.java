/*
 * Weather page for a given city. The factory stores the city in the arguments, and onCreate fills
 * the base class's sources with three names, one of them "city".
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;

import talsatra.vn.app.oneweather.model.City;

public class CityWeatherFragment extends BaseWeatherLocationFragment {

    public static CityWeatherFragment newInstance(City city) {
        CityWeatherFragment f = new CityWeatherFragment();
        Bundle args = new Bundle();
        // Only "city" goes into this bundle. Language, photo location and status bar color are not
        // put here.
        args.putParcelable("city", city);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sources = new String[]{"current_weather", "weather_days", "city"};
    }

}
