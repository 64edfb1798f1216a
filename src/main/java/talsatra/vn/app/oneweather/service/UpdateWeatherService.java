/*
 * Fetches weather for queued requests one at a time and stores the results. Each request runs a
 * fixed chain of steps: current weather, daily forecast, city info, then hourly forecast. A step
 * runs only if its category was requested, and the chain moves to the next step whether it
 * succeeds or fails. Each successful step saves its data and sends a completion broadcast that
 * listeners use to reload from storage. After the last step the city is marked updated, the
 * request leaves the queue, and the next one starts; once the queue is empty the service stops
 * itself.
 */
package talsatra.vn.app.oneweather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.util.ForecastParser;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.util.WeatherCache;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;

public class UpdateWeatherService extends Service {
    public final static String ACTION_UPDATE_WEATHER_CURRENT_COMPLETE = "oneweather.action.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE";
    public final static String ACTION_UPDATE_WEATHER_DAYS_COMPLETE = "oneweather.action.ACTION_UPDATE_WEATHER_DAYS_COMPLETE";
    public final static String ACTION_UPDATE_WEATHER_HOURS_COMPLETE = "oneweather.action.ACTION_UPDATE_WEATHER_HOURS_COMPLETE";
    public final static String ACTION_UPDATE_CITY_INFO = "oneweather.action.ACTION_UPDATE_CITY_INFO";

    /**
     * Extra key under which callers put a RequestLoad.
     */
    public final static String EXTRA_REQUEST_LOAD = "city";

    /**
     * The head is the request in progress. Every step reads it with element(), so it must stay at
     * the head until finishCurrentRequest removes it.
     */
    private Queue<RequestLoad> requestQueue;
    /**
     * True while a chain runs, so a request that arrives mid-chain only waits in the queue.
     */
    private boolean loading;
    private final String logTag = UpdateWeatherService.class.getSimpleName();

    public UpdateWeatherService() {
        requestQueue = new ArrayDeque<>();
        loading = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or one without the extra, enqueues nothing and
        // does not reach stopSelf.
        RequestLoad request = intent != null ? intent.getParcelableExtra(EXTRA_REQUEST_LOAD) : null;

        if (request != null) {
            requestQueue.add(request);
            // getCity is dereferenced here, so every request must carry a city.
            Log.i("city", request.getCity().getName());
            processQueue();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts a chain only when idle. For example, if requests A and B arrive together, A starts
     * and B waits. When A finishes it is removed and B starts. After B the queue is empty, so
     * stopSelf runs.
     */
    private void processQueue() {
        if (requestQueue.size() > 0) {
            if (!loading) {
                loading = true;
                loadCurrentWeather();
            }
        } else {
            stopSelf();
        }
    }

    private void finishCurrentRequest() {
        // Reached only from the hours step, the last link, whether its fetch succeeded, failed or
        // was skipped.
        requestQueue.remove();
        loading = false;
        processQueue();
    }

    private void markCityLoaded(String key) {
        CityDatabaseHelper helper = new CityDatabaseHelper(this);

        // Records the update time for the city key, including after a failed hourly fetch.
        helper.updateLastUpdate(key);

        helper.close();

    }

    private void loadCurrentWeather() {
        // First link. On failure it skips the broadcast and goes straight to the daily step.
        if (requestQueue.element().hasCategory("current_weather")) {
            Log.i(logTag, requestQueue.element().getCity().getName() + " loadCurrentWeather");
            AccuWeatherApiProvider.getAccuWeatherApi()
                    .currentWeather(requestQueue.element().getCity().getKey(),
                            LanguageChecker.getInstance(this).resolveLanguage(Locale.getDefault().getLanguage()), new Callback<List<CurrentWeather>>() {
                        @Override
                        public void success(List<CurrentWeather> o, Response response) {
                            handleCurrentWeather(o, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.i(logTag, error.toString());
                            loadWeatherDays();
                        }

                        public void handleCurrentWeather(List<CurrentWeather> weathers, Response response) {
                            // The API returns a list and only its first entry is cached. An empty
                            // or null list saves nothing but still sends the broadcast.
                            if (weathers != null && weathers.size() > 0) {
                                WeatherCache.getInstance(UpdateWeatherService.this).saveCurrentWeather(weathers.get(0), requestQueue.element().getCity());
                            }
                            UpdateWeatherService.this.sendBroadcast(new Intent(ACTION_UPDATE_WEATHER_CURRENT_COMPLETE));
                            loadWeatherDays();

                        }
                    });
        } else {
            loadWeatherDays();
        }
    }

    private void loadWeatherDays() {
        if (requestQueue.element().hasCategory("weather_days")) {
            Log.i(logTag, requestQueue.element().getCity().getName() + " loadWeatherDays");
            AccuWeatherApiProvider.getAccuWeatherApi()
                    .forecastsOfDay(requestQueue.element().getCity().getKey(),
                            LanguageChecker.getInstance(this).resolveLanguage(Locale.getDefault().getLanguage()),
                            true,
                            new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject o, Response response) {
                                    handleWeatherDays(o, response);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.i(logTag, error.toString());
                                    loadCityInfo();
                                }

                                public void handleWeatherDays(JsonObject data, Response response) {
                                    // The raw JSON object goes to ForecastParser together with the
                                    // city, and the completion broadcast is sent after it returns.
                                    ForecastParser.parseDailyForecasts(UpdateWeatherService.this, data, requestQueue.element().getCity());
                                    UpdateWeatherService.this.sendBroadcast(new Intent(ACTION_UPDATE_WEATHER_DAYS_COMPLETE));
                                    loadCityInfo();
                                }
                            });
        } else {
            loadCityInfo();
        }
    }

    private void loadWeatherHours() {
        // Last fetching step. Every path out of it marks the city loaded and finishes the request,
        // which starts the next one.
        if (requestQueue.element().hasCategory("weather_hours")) {
            Log.i(logTag, requestQueue.element().getCity().getName() + " loadWeatherHours");
            AccuWeatherApiProvider.getAccuWeatherApi()
                    .forecastsOfHours(requestQueue.element().getCity().getKey(),
                            LanguageChecker.getInstance(this).resolveLanguage(Locale.getDefault().getLanguage()),
                            true,
                            new Callback<ArrayList<WeatherHour>>() {
                                @Override
                                public void success(ArrayList<WeatherHour> o, Response response) {
                                    handleWeatherHours(o, response);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.i(logTag, error.toString());
                                    markCityLoaded(requestQueue.element().getCity().getKey());
                                    finishCurrentRequest();
                                }

                                public void handleWeatherHours(ArrayList<WeatherHour> hours, Response response) {
                                    WeatherCache.getInstance(UpdateWeatherService.this).saveHourlyForecasts(hours, requestQueue.element().getCity());
                                    UpdateWeatherService.this.sendBroadcast(new Intent(ACTION_UPDATE_WEATHER_HOURS_COMPLETE));
                                    markCityLoaded(requestQueue.element().getCity().getKey());
                                    finishCurrentRequest();
                                }
                            });
        } else {
            markCityLoaded(requestQueue.element().getCity().getKey());
            finishCurrentRequest();
        }
    }

    private void loadCityInfo() {
        // Runs only for requests that name "city". The requests built by NotificationService name
        // only weather categories, so for those the chain goes straight on.
        if (requestQueue.element().hasCategory("city")) {
            Log.i(logTag, requestQueue.element().getCity().getName() + " loadCityInfo");
            AccuWeatherApiProvider.getAccuWeatherApi()
                    .infoCity(requestQueue.element().getCity().getKey(),
                            LanguageChecker.getInstance(this).resolveLanguage(Locale.getDefault().getLanguage()),
                            new Callback<City>() {
                                @Override
                                public void success(City o, Response response) {
                                    handleCityInfo(o, response);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.i(logTag, error.toString());
                                    loadWeatherHours();
                                }

                                public void handleCityInfo(City data, Response response) {
                                    // Saves the refreshed city and broadcasts
                                    // ACTION_UPDATE_CITY_INFO before moving on to the hourly step.
                                    WeatherCache.getInstance(UpdateWeatherService.this).saveCity(data);
                                    UpdateWeatherService.this.sendBroadcast(new Intent(ACTION_UPDATE_CITY_INFO));
                                    loadWeatherHours();
                                }
                            });
        } else {
            loadWeatherHours();
        }
    }
}
