/*
 * Tests the foreground NotificationService together with UpdateWeatherService, the refresh it
 * starts. A test saves a city and a position, starts the notification service, then runs the
 * refresh the app queued by hand. It then inflates the notification's RemoteViews and compares
 * their texts with the weather JSON that the refresh cached. After that it changes the unit over
 * the event bus, and advances the clock to trigger a location change. The service stays registered
 * on the bus until @After destroys it.
 */
package talsatra.vn.app.oneweather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import talsatra.vn.app.oneweather.AppCase;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.UnitChangeEvent;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.util.AppPreferences;
import talsatra.vn.app.oneweather.util.DateFormatter;
import talsatra.vn.app.oneweather.util.TemperatureUnit;

public class NotificationServiceTest extends AppCase {

    private ServiceController<NotificationService> controller;
    private NotificationService service;

    /** Unregisters the service from the process-wide bus, so later tests don't reach it. */
    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Runs the last refresh the app started, as Android would, until it stops itself. */
    private void runStartedRefresh() throws Exception {
        Intent started = null;
        // Drains every queued start and keeps only the last one; if none was queued, started stays
        // null and the next line throws.
        for (Intent next; (next = shadowOf((Application) app).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(UpdateWeatherService.class.getName(), started.getComponent().getClassName());
        UpdateWeatherService refresh = Robolectric.buildService(UpdateWeatherService.class, started)
                .create().startCommand(0, 1).get();
        // The refresh is finished only once it calls stopSelf, and only then is the cache
        // complete.
        waitFor(() -> shadowOf(refresh).isStoppedBySelf());
    }

    /** The shown notification's compact and expanded views, drawn as the system draws them. */
    private View[] shown() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // apply() inflates the RemoteViews into real views, so findViewById works on what the user
        // would see.
        return new View[]{notification.contentView.apply(app, new FrameLayout(app)),
                notification.bigContentView.apply(app, new FrameLayout(app))};
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private float cachedTemperature(String key) {
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        // The Celsius reading is parsed back from the same cached JSON the service read, so the
        // expected text follows the live data.
        CurrentWeather weather = new Gson().fromJson(helper.getLastCurrent(key), CurrentWeather.class);
        helper.close();
        return weather.getTemperature().getMetric().getValue();
    }

    private WeatherDay cachedDay(String key, int index) {
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        WeatherDay[] days = new Gson().fromJson(helper.getLastForecastDay(key), WeatherDay[].class);
        helper.close();
        // Index 3 is the fourth forecast day, matching the fourth_day views.
        return days[index];
    }

    @Test
    public void showsTheCurrentCityAndFollowsRefreshUnitAndPosition() throws Exception {
        saveCity(HANOI, true);
        givePosition(21.03, 105.84);
        controller = Robolectric.buildService(NotificationService.class,
                new Intent(app, NotificationService.class)).create().startCommand(0, 1);
        service = controller.get();
        // Nothing cached yet: no notification until the periodic refresh has run.
        assertNull(shadowOf(service).getLastForegroundNotification());
        runStartedRefresh();

        View[] views = shown();
        float celsius = cachedTemperature(HANOI);
        // The cast truncates: a cached 28.7 shows as "28°C".
        assertEquals((int) celsius + "\u00B0C", text(views[0], R.id.temprature));
        assertEquals("Hanoi, Hanoi", text(views[0], R.id.weather_text));
        assertTrue(text(views[0], R.id.wind).length() > 0);
        WeatherDay fourth = cachedDay(HANOI, 3);
        // EpochDate is in seconds, so it is multiplied by 1000 for the millisecond formatter.
        assertEquals(DateFormatter.formatDayName(fourth.getEpochDate() * 1000L), text(views[1], R.id.fourth_day_label));
        assertEquals((int) fourth.getTemperature().getMinimum().getValue() + "\u00B0/"
                + (int) fourth.getTemperature().getMaximum().getValue() + "\u00B0", text(views[1], R.id.fourth_day_temperature));
        assertTrue(shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId() != 0);
        // The weather icon arrives later: the image loader reposts the same notification with it.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 777 is the id the image loader reposts under; the loader works off the main thread,
        // hence the wait.
        waitFor(() -> shadowOf(manager).getNotification(777) != null);
        View drawn = shadowOf(manager).getNotification(777).contentView.apply(app, new FrameLayout(app));
        assertNotNull(((ImageView) drawn.findViewById(R.id.icon_weather)).getDrawable());

        AppPreferences.getInstance(app).setTemperatureUnit(TemperatureUnit.F);
        BusProvider.getBus().post(UnitChangeEvent.CHANGED_TEMPERATURE_UNIT);
        // The conversion happens before truncation: 20.5 °C gives 1.8 × 20.5 + 32 = 68.9, which
        // shows as "68°F".
        assertEquals((int) (1.8f * celsius + 32) + "\u00B0F", text(shown()[0], R.id.temprature));

        // Two hours on, the location check finds the device in Tokyo: the new current city.
        givePosition(35.69, 139.69);
        // Two hours of main-looper time let the scheduled location check run against the new
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        waitFor(() -> {
            CityDatabaseHelper helper = new CityDatabaseHelper(app);
            City current = helper.getCurrentCity();
            helper.close();
            return current.getKey().equals(TOKYO);
        });
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        // Tokyo replaced Hanoi as the current city, and Hanoi is no longer listed.
        assertEquals(1, helper.getCities().size());
        helper.close();
        // The city change starts another refresh, which must finish before the notification shows
        // Tokyo.
        runStartedRefresh();
        assertTrue(text(shown()[0], R.id.weather_text).startsWith("Tokyo"));
    }
}
