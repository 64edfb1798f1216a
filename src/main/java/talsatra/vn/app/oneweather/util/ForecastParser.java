/*
 * Reads the DailyForecasts array of a response object into WeatherDay objects with Gson, caches
 * them for the given city through WeatherCache, and returns them.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.WeatherDay;

public class ForecastParser {

    public static List<WeatherDay> parseDailyForecasts(Context context, JsonElement data, City city){
        JsonElement dailyForecastJSON = data.getAsJsonObject().get("DailyForecasts");
        // A missing DailyForecasts member gives a null list, which saveDailyForecasts skips.
        List<WeatherDay> dailyForecasts = new Gson().fromJson(dailyForecastJSON, new TypeToken<List<WeatherDay>>(){}.getType());
        // The cache writes to the city's existing cities row, so nothing is stored when no row has
        // the city's key.
        WeatherCache.getInstance(context).saveDailyForecasts(dailyForecasts, city);
        return dailyForecasts;
    }
}
