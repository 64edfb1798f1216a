/*
 * Serialises weather data and cities to JSON and writes them to the city's cities row through one
 * CityDatabaseHelper. The first getInstance call builds the helper and the Gson instance, and
 * later calls return the same instance and ignore their context. Each save method returns without
 * writing when given null data. Nothing is written when no row has the city's key, because the
 * helper only updates existing rows.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.model.WeatherHour;

public class WeatherCache {
    private static WeatherCache instance = null;
    private static CityDatabaseHelper database;
    private static Gson gson;

    private WeatherCache(){}

    public static WeatherCache getInstance(Context context){
        if(instance == null){
            instance = new WeatherCache();
            // The helper keeps the context from the first call for the life of the process.
            database = new CityDatabaseHelper(context);
            gson = new Gson();
        }
        return instance;
    }

    public void saveDailyForecasts(List<WeatherDay> dailyForecasts, City city){
        // A null list is skipped, so the forecast cached earlier stays in place.
        if(dailyForecasts == null) return;
        database.updateLastForecastDay(city.getKey(), gson.toJson(dailyForecasts));
    }

    public void saveHourlyForecasts(List<WeatherHour> hourlyForecasts, City city){
        if(hourlyForecasts == null) return;
        database.updateLastForecastHour(city.getKey(), gson.toJson(hourlyForecasts));
    }

    public void saveCurrentWeather(CurrentWeather currentWeather, City city){
        if(currentWeather == null) return;
        // last_update takes the weather's own epoch time here, not the time of saving; it is in
        // seconds and last_update in milliseconds.
        database.updateLastCurrent(city.getKey(), gson.toJson(currentWeather), currentWeather.getEpochTime() * 1000);
    }

    public void saveCity(City city){
        if(city == null) return;
        // Replaces city_info with the object's JSON, which getCities and getCity later parse.
        database.updateCityInfo(city.getKey(), gson.toJson(city));
    }
}
