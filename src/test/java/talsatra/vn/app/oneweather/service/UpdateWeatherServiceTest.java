/*
 * Runs UpdateWeatherService end to end under Robolectric. A RequestLoad naming all four parts goes
 * in as an intent extra. The tests wait until the service stops itself, then read the cache
 * through CityDatabaseHelper and the app's sent broadcasts. The first test checks that each part
 * is cached and announced in request order. The second queues a request for an unknown city ahead
 * of a known one, and checks that the failing request is still stamped and does not block the
 * next.
 */
package talsatra.vn.app.oneweather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talsatra.vn.app.oneweather.AppCase;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;

public class UpdateWeatherServiceTest extends AppCase {

    /**
     * The order of this array is the order the broadcasts arrive in the first test: current, days,
     * city, hours.
     */
    private static final String[] ALL = {"current_weather", "weather_days", "city", "weather_hours"};

    private Intent request(City city) {
        return new Intent(app, UpdateWeatherService.class)
                .putExtra(UpdateWeatherService.EXTRA_REQUEST_LOAD, new RequestLoad(ALL, city));
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Robolectric records every broadcast the app sends, in order; the list covers the whole
        // test.
        for (Intent intent : shadowOf((Application) app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private long lastUpdate(String key) {
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        long time = helper.getLastUpdate(key);
        helper.close();
        return time;
    }

    @Test
    public void oneRequestCachesEveryPartAndBroadcastsEachStep() throws Exception {
        City hanoi = saveCity(HANOI, true);
        long start = System.currentTimeMillis();
        // What a weather page reads when the current conditions arrive, mid-chain.
        final long[] stampAtCurrent = new long[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // The timestamp is read while the chain is still running, right after the current
                // conditions arrive.
                stampAtCurrent[0] = lastUpdate(HANOI);
            }
        }, new IntentFilter(UpdateWeatherService.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE));
        UpdateWeatherService service = Robolectric.buildService(UpdateWeatherService.class, request(hanoi))
                .create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        // The weather's own time, in the milliseconds every reader compares with.
        assertTrue(Math.abs(stampAtCurrent[0] - start) < 60000);
        assertTrue(lastUpdate(HANOI) >= start);
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        assertTrue(helper.getLastCurrent(HANOI).contains("\"WeatherText\""));
        assertTrue(helper.getLastForecastDay(HANOI).contains("\"EpochDate\""));
        assertTrue(helper.getLastForecastHour(HANOI).contains("\"EpochDateTime\""));
        assertEquals("Hanoi", helper.getCity(HANOI).getName());
        helper.close();
        // The exact order shows that each step is broadcast as soon as it completes, one after
        // another.
        assertEquals(Arrays.asList(UpdateWeatherService.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE,
                UpdateWeatherService.ACTION_UPDATE_WEATHER_DAYS_COMPLETE,
                UpdateWeatherService.ACTION_UPDATE_CITY_INFO,
                UpdateWeatherService.ACTION_UPDATE_WEATHER_HOURS_COMPLETE), broadcasts());
    }

    @Test
    public void failedCallsStillStampAndTheNextQueuedRequestRuns() throws Exception {
        City hanoi = saveCity(HANOI, false);
        // A JSON round trip gives an independent copy, so setKey does not change hanoi.
        City unknown = new Gson().fromJson(new Gson().toJson(hanoi), City.class);
        unknown.setKey("999999");
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        helper.saveCity("999999", new Gson().toJson(unknown), false);
        helper.close();
        long start = System.currentTimeMillis();

        ServiceController<UpdateWeatherService> controller =
                Robolectric.buildService(UpdateWeatherService.class, request(unknown)).create().startCommand(0, 1);
        // A second start, with startId 2, sent while the first is running; it waits its turn in
        // the service's queue.
        controller.withIntent(request(hanoi)).startCommand(0, 2);
        // The service stops itself once the queue is empty.
        waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());

        // The failed request still updated its city's timestamp.
        assertTrue(lastUpdate("999999") >= start);
        assertTrue(lastUpdate(HANOI) >= start);
        // Only the known city's steps broadcast.
        assertEquals(4, broadcasts().size());
    }
}
