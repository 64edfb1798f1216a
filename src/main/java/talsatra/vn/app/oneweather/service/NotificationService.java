/*
 * Keeps an ongoing foreground notification that shows the current city's weather, and keeps that
 * city and its data fresh. onCreate registers a receiver, loads the saved city and its cached
 * current and daily weather from the database, and draws the notification. It then starts two
 * self-repeating runnables: one asks UpdateWeatherService to refetch weather, and the other
 * connects the location client so that a fix can be turned into a city. Fetch results come back
 * only as broadcasts, and the receiver reloads the matching cache into fields and redraws. A
 * location fix that maps to a different city saves that city and requests its weather, which
 * arrives the same way.
 */
package talsatra.vn.app.oneweather.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.OneWeather;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.UnitChangeEvent;
import talsatra.vn.app.oneweather.util.AppConfig;
import talsatra.vn.app.oneweather.util.AppPreferences;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.DateFormatter;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.util.NetworkStatus;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;

public class NotificationService extends IntentService implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Broadcast action this service listens for. On receipt it rereads the current city and its
     * cached current and daily weather from the database, then redraws.
     */
    public static final String ACTION_CHANGE_CURRENT_CITY = "oneweather.ACTION_CHANGE_CURRENT_CITY";
    /**
     * Id shared by startForeground and every Picasso icon load, so each repost replaces the same
     * notification rather than adding another.
     */
    private final int notificationId = 777;
    /**
     * City whose weather is shown. It is null until the database holds a current city or a
     * location lookup sets one. While it is null, no refresh request is sent and no redraw
     * happens.
     */
    private City currentCity;
    private CurrentWeather currentWeather;
    /**
     * Parsed from JSON cached in the database and reloaded by the receiver after the matching
     * completion broadcast; at most the first four days are drawn.
     */
    private ArrayList<WeatherDay> dailyWeather;
    private ArrayList<WeatherHour> hourlyWeather;
    private IntentFilter actionFilter;
    private BroadcastReceiver receiver;
    /**
     * Both handlers are created with the service object, so they post to the looper of the thread
     * that constructs it. Each runnable reschedules itself on its own handler, and onDestroy
     * removes both.
     */
    private Handler weatherHandler = new Handler();
    private Handler locationHandler = new Handler();
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Set when a location check finds no network or no GPS. The connectivity receiver reads it to
     * retry connecting as soon as the network returns, instead of waiting for the next two-hour
     * check.
     */
    private boolean locationUnavailable = false;
    /**
     * Asks UpdateWeatherService for current, daily and hourly data for the shown city, then
     * reschedules itself.
     */
    private Runnable weatherUpdater = new Runnable() {
        @Override
        public void run() {
            if(currentCity!=null) {
                Intent i = new Intent(NotificationService.this, UpdateWeatherService.class);
                i.putExtra(UpdateWeatherService.EXTRA_REQUEST_LOAD, new RequestLoad(new String[]{
                        "current_weather",
                        "weather_days",
                        "weather_hours"
                }, currentCity));
                startService(i);
            }
            // settings is assigned only in onCreate, before this runnable is first posted, so it
            // is set by the first run; the interval is read again at each run.
            weatherHandler.postDelayed(this, settings.getUpdateInterval());
        }
    };

    /**
     * Connects the location client when both network and GPS are on. The fix arrives in
     * onLocationChanged, which disconnects after its first fix. The check repeats every 7200000
     * ms, which is two hours.
     */
    private Runnable locationUpdater = new Runnable() {
        @Override
        public void run() {
            if (NetworkStatus.isNetworkAvailable(NotificationService.this) && NetworkStatus.isGpsEnabled(NotificationService.this)) {
                // Skipped while a connection is already up or pending, so repeated runs do not
                // stack connect calls.
                if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
                locationUnavailable = false;
            } else {
                locationUnavailable = true;
                Log.i("UpdateLocation", "fail");
            }
            locationHandler.postDelayed(this, 7200000);
        }
    };
    private AppPreferences settings;

    public NotificationService() {
        // Passes the class name as the worker name that IntentService requires.
        super(NotificationService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // High accuracy with a one-minute interval and fastest interval. The smallest displacement
        // from config drops fixes that moved less than that distance.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setFastestInterval(60 * 1000L);
        locationRequest.setInterval(60 * 1000L);
        locationRequest.setSmallestDisplacement(AppConfig.smallestDisplacement);

        // Only connection callbacks are registered, and onConnected then requests the updates.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();

        settings = AppPreferences.getInstance(this);

        actionFilter = new IntentFilter();
        actionFilter.addAction(UpdateWeatherService.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE);
        actionFilter.addAction(UpdateWeatherService.ACTION_UPDATE_WEATHER_DAYS_COMPLETE);
        actionFilter.addAction(UpdateWeatherService.ACTION_UPDATE_WEATHER_HOURS_COMPLETE);
        actionFilter.addAction(ACTION_CHANGE_CURRENT_CITY);
        // The Wifi state action matches none of the receiver's branches, but like the weather
        // actions it falls through to the shared redraw.
        actionFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//Wifi
        actionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    // Connectivity changes only manage the location client. Losing the network
                    // disconnects it. Regaining the network reconnects it only if the last check
                    // failed, and clears the flag.
                    if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {

                        if (NetworkStatus.isNetworkAvailable(NotificationService.this) == false) {
                            if (googleApiClient.isConnected()) {
                                googleApiClient.disconnect();
                            }
                        } else {
                            if (locationUnavailable) {
                                if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                                    googleApiClient.connect();
                                }
                                locationUnavailable = false;
                            }
                        }
                    } else {
                        // Each completion broadcast reloads just the matching cache. A city change
                        // reloads the city first, because the weather loaders key their lookups on
                        // it.
                        if (action.equals(UpdateWeatherService.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE)) {
                            loadCurrentWeather();
                        } else if (action.equals(UpdateWeatherService.ACTION_UPDATE_WEATHER_DAYS_COMPLETE)) {
                            loadDailyWeather();
                        } else if (action.equals(UpdateWeatherService.ACTION_UPDATE_WEATHER_HOURS_COMPLETE)) {
                            loadHourlyWeather();
                        } else if (action.equals(NotificationService.ACTION_CHANGE_CURRENT_CITY)) {
                            loadCurrentCity();
                            loadCurrentWeather();
                            loadDailyWeather();
                        }
                        // Runs for every non-connectivity action, including ones that matched none
                        // of the branches above.
                        updateNotification();
                    }
                }
            }
        };

        // Registered before the first loads and before any refresh is requested, so the completion
        // broadcasts of those requests are not missed. onDestroy unregisters it.
        registerReceiver(receiver, actionFilter);

        // Shows cached data at once. If the database has no city or no current weather yet,
        // updateNotification returns, and the notification first appears once a fetch completes.
        loadCurrentCity();
        loadCurrentWeather();
        loadDailyWeather();
        updateNotification();

        // Both runnables make their first pass on the next loop of their handler and then
        // reschedule themselves.
        weatherHandler.post(weatherUpdater);
        locationHandler.post(locationUpdater);

        // Registers for UnitChangeEvent, so that switching the temperature unit redraws without
        // refetching.
        BusProvider.getBus().register(this);
    }

    @Subscribe
    public void onChangeTemperatureUnit(UnitChangeEvent event) {
        if (event == UnitChangeEvent.CHANGED_TEMPERATURE_UNIT) {
            updateNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns START_STICKY without calling super. As a result, intents never reach
        // onHandleIntent, and the system may recreate the service after killing it, which runs
        // onCreate again.
        return START_STICKY;
    }

    private void loadCurrentCity() {
        // Each loader opens a fresh helper and closes it after a single read.
        CityDatabaseHelper helper = new CityDatabaseHelper(this);
        currentCity = helper.getCurrentCity();
        helper.close();
    }

    private void loadCurrentWeather() {
        CityDatabaseHelper helper = new CityDatabaseHelper(this);
        // With no city set the previous value is kept. Gson returns null for null JSON input,
        // which then makes updateNotification skip.
        if (currentCity != null) {
            Gson gson = new Gson();
            currentWeather = gson.fromJson(helper.getLastCurrent(currentCity.getKey()), CurrentWeather.class);
        }
        helper.close();
    }

    private void loadDailyWeather() {
        CityDatabaseHelper helper = new CityDatabaseHelper(this);

        if (currentCity != null) {
            Gson gson = new Gson();
            // The TypeToken carries the generic element type, so Gson builds WeatherDay objects
            // inside an ArrayList, its default List implementation, which matches the field type.
            dailyWeather = gson.fromJson(helper.getLastForecastDay(currentCity.getKey()), new TypeToken<List<WeatherDay>>() {
            }.getType());
        }
        helper.close();
    }

    private void loadHourlyWeather() {
        CityDatabaseHelper helper = new CityDatabaseHelper(this);

        if (currentCity != null) {
            Gson gson = new Gson();
            hourlyWeather = gson.fromJson(helper.getLastForecastHour(currentCity.getKey()), new TypeToken<List<WeatherHour>>() {
            }.getType());
        }
        helper.close();
    }

    private void updateNotification() {
        // Nothing is posted until both a city and its current weather exist.
        if (currentWeather == null || currentCity == null) {
            return;
        }

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_layout);

        // The small icon is a per-degree drawable chosen from the current metric temperature; see
        // getTemperatureIconId.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(getTemperatureIconId(currentWeather.getTemperature().getMetric().getValue())).setWhen(System.currentTimeMillis());

        Intent intent = new Intent(this, OneWeather.class);
        // Request code 0 with this flag reuses the same PendingIntent on every rebuild, so an
        // earlier notification that an icon load reposts still opens the app.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);


        Notification notification = notificationBuilder.build();

        // The custom layout replaces the builder's default content. Text and icons are set on
        // remoteView after build, and this works because RemoteViews are applied only when the
        // notification is posted.
        notification.contentView = remoteView;

        // The metric value goes to the formatter for the display string, and the same string is
        // reused in the expanded view.
        String temp = TemperatureFormatter.getInstance(this).formatTemperature(currentWeather.getTemperature().getMetric().getValue(), true);
        remoteView.setTextViewText(R.id.temprature, temp);
        remoteView.setTextViewText(R.id.weather_text, currentCity.getName() + ", " + currentCity.getAdministrativeArea().getName());
        remoteView.setTextViewText(R.id.wind, currentWeather.getWeatherText());
        // The icon loads asynchronously. When it arrives, Picasso reposts notificationId with this
        // notification. Loads still pending from an earlier rebuild are cancelled first, so they
        // cannot repost its older content.
        Picasso.with(this).cancelTag(this);
        Picasso.with(this).load(WeatherIconMapper.getInstance(this).getIconUrl(currentWeather.getWeatherIcon())).tag(this).into(remoteView, R.id.icon_weather, notificationId, notification);

        // Expanded layouts exist only from Jelly Bean on, so older versions show just the compact
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RemoteViews expandRemoteView = new RemoteViews(getPackageName(), R.layout.notification_expand);
            if (currentWeather != null) {
                expandRemoteView.setTextViewText(R.id.temprature, temp);
                expandRemoteView.setTextViewText(R.id.weather_text, currentCity.getName() + ", " + currentCity.getAdministrativeArea().getName());
                expandRemoteView.setTextViewText(R.id.wind, currentWeather.getWeatherText());
                Picasso.with(this).load(WeatherIconMapper.getInstance(this).getIconUrl(currentWeather.getWeatherIcon())).tag(this).into(expandRemoteView, R.id.icon_weather, notificationId, notification);
            }

            // Up to four forecast days fill fixed slots. For example, six days give total 4, and
            // two days fill only the first two slots, leaving the rest as the layout has them.
            if (dailyWeather != null && dailyWeather.size() > 0) {
                int total = dailyWeather.size() > 4 ? 4 : dailyWeather.size();

                for (int i = 0; i < total; i++) {
                    // EpochDate is in seconds and is scaled to milliseconds for the formatter.
                    expandRemoteView.setTextViewText(dayLabelId(i), DateFormatter.formatDayName(dailyWeather.get(i).getEpochDate() * 1000L));
                    expandRemoteView.setTextViewText(dayTemperatureId(i), TemperatureFormatter.getInstance(this).formatTemperature(dailyWeather.get(i).getTemperature().getMinimum().getValue(), false) + "/" + TemperatureFormatter.getInstance(this).formatTemperature(dailyWeather.get(i).getTemperature().getMaximum().getValue(), false));

                    // Day or night is chosen by the device clock, inclusive at both ends. At 18:59
                    // the hour is 18 and the day icon is used; at 19:00 the night icon is used.
                    // The choice applies to all four days alike.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 6 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 18) {
                        // Removes every "w/" in the phrase; for example, "Rain w/ thunder" becomes
                        // "Rain  thunder" with two spaces.
                        expandRemoteView.setTextViewText(dayWeatherTextId(i), dailyWeather.get(i).getDay().getIconPhrase().replaceAll("w/", ""));
                        Picasso.with(this).load(WeatherIconMapper.getInstance(this).getIconUrl(dailyWeather.get(i).getDay().getIcon())).tag(this).into(expandRemoteView, dayIconId(i), notificationId, notification);
                    } else {
                        expandRemoteView.setTextViewText(dayWeatherTextId(i), dailyWeather.get(i).getNight().getIconPhrase().replaceAll("w/", ""));
                        Picasso.with(this).load(WeatherIconMapper.getInstance(this).getIconUrl(dailyWeather.get(i).getNight().getIcon())).tag(this).into(expandRemoteView, dayIconId(i), notificationId, notification);
                    }
                }
            }
            // Set after all loads are queued. Picasso holds this same notification object, so its
            // later reposts include the expanded view too.
            notification.bigContentView = expandRemoteView;
        }

        // Posts the notification and keeps the service in the foreground. Each redraw calls this
        // again, replacing the previous notification under the same id.
        startForeground(notificationId, notification);
    }

    /**
     * Maps a forecast slot to its view id. Any order other than 0 to 2 maps to the fourth slot,
     * and the loop only passes 0 to 3.
     */
    private int dayLabelId(int order) {
        int id;
        switch (order) {
            case 0:
                id = R.id.first_day_label;
                break;
            case 1:
                id = R.id.second_day_label;
                break;
            case 2:
                id = R.id.third_day_label;
                break;
            default:
                id = R.id.fourth_day_label;
                break;
        }
        return id;
    }

    /**
     * Same slot mapping as dayLabelId, for the weather text views.
     */
    private int dayWeatherTextId(int order) {
        int id;
        switch (order) {
            case 0:
                id = R.id.first_day_weather_text;
                break;
            case 1:
                id = R.id.second_day_weather_text;
                break;
            case 2:
                id = R.id.third_day_weather_text;
                break;
            default:
                id = R.id.fourth_day_weather_text;
        }
        return id;
    }

    /**
     * Same slot mapping as dayLabelId, for the min/max temperature views.
     */
    private int dayTemperatureId(int order) {
        int id;
        switch (order) {
            case 0:
                id = R.id.first_day_temperature;
                break;
            case 1:
                id = R.id.second_day_temperature;
                break;
            case 2:
                id = R.id.third_day_temperature;
                break;
            default:
                id = R.id.fourth_day_temperature;
        }
        return id;
    }

    /**
     * Same slot mapping as dayLabelId, for the icon views that Picasso fills.
     */
    private int dayIconId(int order) {
        int id;
        switch (order) {
            case 0:
                id = R.id.first_day_icon;
                break;
            case 1:
                id = R.id.second_day_icon;
                break;
            case 2:
                id = R.id.third_day_icon;
                break;
            default:
                id = R.id.fourth_day_icon;
        }
        return id;
    }

    private void requestCityForLocation(Location location) {
        // Resolves a fix to a city through the coordinate search, in the device language. A null
        // fix or a failed search leaves everything unchanged.
        if (location != null) {
            AccuWeatherApiProvider.getAccuWeatherApi().searchByCoord(LanguageChecker.getInstance(this).resolveLanguage(Locale.getDefault().getLanguage()), AppUtils.formatCoordinates(location.getLatitude(), location.getLongitude()), new Callback<City>() {
                @Override
                public void success(City t, Response response) {
                    handleCity(t, response);
                }

                @Override
                public void failure(RetrofitError error) {
                }

                public void handleCity(City city, Response response) {
                    // Only a new city key triggers a save and a refetch, so repeated fixes in the
                    // same city do nothing. The notification is redrawn later, when the completion
                    // broadcasts for the requested weather arrive, not here.
                    if (currentCity == null || !city.getKey().equals(currentCity.getKey())) {
                        currentCity = city;
                        CityDatabaseHelper helper = new CityDatabaseHelper(NotificationService.this);
                        Gson gson = new Gson();
                        String cityJson = gson.toJson(city);
                        helper.saveCity(city.getKey(), cityJson, true);
                        helper.close();

                        Intent i = new Intent(NotificationService.this, UpdateWeatherService.class);
                        i.putExtra(UpdateWeatherService.EXTRA_REQUEST_LOAD, new RequestLoad(new String[]{
                                "current_weather",
                                "weather_days"
                        }, city));

                        startService(i);
                    }
                }
            });
        }
    }

    public int getTemperatureIconId(float value) {
        // The formatter converts the metric value, then the drawable name is built from the sign
        // and the absolute value: 0 gives notify_icon_p0 and -12 gives notify_icon_n12.
        // getIdentifier returns 0 when no drawable has that name.
        int temperature = TemperatureFormatter.getInstance(this).convertTemperature(value);
        int rId;

        // Drawable names look like notify_icon_n5 (below zero) or notify_icon_p5
        String identifier = "notify_icon_";
        if (temperature < 0) {
            identifier += "n";
        } else {
            identifier += "p";
        }
        temperature = Math.abs(temperature);
        identifier += temperature;
        rId = getResources().getIdentifier(identifier, "drawable", getPackageName());
        return rId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both loops are stopped so that no runnable reconnects the client or requests more
        // fetches after teardown.
        locationHandler.removeCallbacks(locationUpdater);
        weatherHandler.removeCallbacks(weatherUpdater);
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        unregisterReceiver(receiver);
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Called only after a connect started by locationUpdater or the connectivity receiver;
        // fixes then go to onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        requestCityForLocation(location);
        // Disconnecting right after the first fix stops updates until the next connect.
        googleApiClient.disconnect();
    }
}
