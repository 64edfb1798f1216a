/*
 * Declares the weather service calls as a Retrofit interface: city autocomplete, lookup by key,
 * name or coordinates, daily and hourly forecasts, current conditions and alerts. Each call hands
 * its result to a Callback instead of returning it, so callers receive data asynchronously. Fixed
 * query parameters such as details=true sit in the path string, while the language, query text, id
 * and metric flag are added per call.
 */
package talsatra.vn.app.oneweather.net;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherHour;

public interface AccuWeatherApiInterface {

    @GET("/locations/v1/cities/autocomplete?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void suggestSearch(@Query("language") String language, @Query("q") String q, Callback<List<City>> callback);

    @GET("/locations/v1/{id}.json?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void infoCity(@Path("id") String id, @Query("language") String language, Callback<City> callback);

    /**
     * The daily forecast comes back as a raw JsonObject, so callers pick the daily entries out
     * themselves; the hourly call below is bound straight to a list of WeatherHour.
     */
    @GET("/forecasts/v1/daily/15day/{id}?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void forecastsOfDay(@Path("id") String id, @Query("language") String language, @Query("metric") boolean metric, Callback<JsonObject> callback);

    @GET("/forecasts/v1/hourly/72hour/{id}?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void forecastsOfHours(@Path("id") String id, @Query("language") String language, @Query("metric") boolean metric, Callback<ArrayList<WeatherHour>> callback);

    /**
     * The response is deserialised as a list of CurrentWeather, so the caller takes the element it
     * needs from that list.
     */
    @GET("/currentconditions/v1/{id}?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void currentWeather(@Path("id") String id, @Query("language") String language, Callback<List<CurrentWeather>> callback);

    @GET("/locations/v1/cities/search?apikey=YOUR_ACCUWEATHER_API_KEY&details=true&alias=always")
    void searchByName(@Query("language") String language, @Query("q") String q, Callback<JsonObject> callback);

    @GET("/locations/v1/cities/geoposition/search?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void searchByCoord(@Query("language") String language, @Query("q") String q, Callback<City> callback);

    /**
     * Unlike the other calls, the location key is fixed in the path, so only the language varies
     * between requests.
     */
    @GET("/alerts/v1/57670?apikey=YOUR_ACCUWEATHER_API_KEY&details=true")
    void alerts(@Query("language") String language, Callback<JsonObject> callback);
}
