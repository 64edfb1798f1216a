/*
 * Follows one city page from a saved city through a refresh to a cached display. With nothing
 * cached, the page sends a refresh request for Tokyo, and the broadcasts that follow fill the page
 * and store the photo's colours for that city. A second OneWeather then finds a fresh cache and
 * draws from it in those colours without asking again. refresh, waitShown and text come from
 * PageCase; refresh is cleared before the second activity so the final assertNull only sees
 * requests made after that point.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.service.RequestLoad;

public class CityWeatherFragmentTest extends PageCase {

    @Test
    public void staleCacheIsRefreshedShownAndColoured() throws Exception {
        saveCity(TOKYO, false);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        View page = main.findViewById(R.id.content);
        assertEquals("Tokyo, Japan", text(page, R.id.location_name));
        // The temperature stays empty until weather has arrived.
        assertEquals("", text(page, R.id.temp));

        // Nothing cached yet: the page asks the refresh service for its city, info included.
        waitShown(() -> refresh != null);
        // The started service intent carries a RequestLoad under "city", naming the city and the
        // categories to fetch.
        RequestLoad request = refresh.getParcelableExtra("city");
        assertEquals(TOKYO, request.getCity().getKey());
        assertTrue(request.hasCategory("current_weather") && request.hasCategory("weather_days") && request.hasCategory("city"));

        // The service's broadcasts redraw the page; the photo's colours are kept for the city.
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        ViewGroup days = page.findViewById(R.id.forecast_days);
        // A stored colour of 0 means none yet, so this wait also covers picking the colours from
        // the photo, not only the four day rows.
        waitShown(() -> days.getChildCount() == 4 && helper.getWeatherDaysColor(TOKYO) != 0
                && helper.getFloatButtonColor(TOKYO) != 0);
        // The expected text comes from the stored JSON: the metric value is cast to int, which
        // truncates toward zero, so 21.6 shows as "21°" and -3.7 as "-3°".
        float celsius = new Gson().fromJson(helper.getLastCurrent(TOKYO), CurrentWeather.class)
                .getTemperature().getMetric().getValue();
        assertEquals((int) celsius + "°", text(page, R.id.temp));
        // Each day row holds two whole numbers of either sign separated by " | ".
        assertTrue(text(days.getChildAt(0), R.id.temp).matches("-?\\d+° \\| -?\\d+°"));
        // The second day row opens DayDetail with its own index, 1.
        days.getChildAt(1).performClick();
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(DayDetail.class.getName(), day.getComponent().getClassName());
        assertEquals(1, day.getIntExtra("current_position", -1));
        page.findViewById(R.id.main_weather).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(TOKYO, ((City) detail.getParcelableExtra("city")).getKey());

        // A fresh cache: the next page shows it at once, in the stored colours, with no refresh.
        int strip = helper.getWeatherDaysColor(TOKYO);
        int button = helper.getFloatButtonColor(TOKYO);
        refresh = null;
        ActivityController<OneWeather> again = Robolectric.buildActivity(OneWeather.class).setup();
        View next = again.get().findViewById(R.id.content);
        assertEquals((int) celsius + "°", text(next, R.id.temp));
        assertEquals(4, ((ViewGroup) next.findViewById(R.id.forecast_days)).getChildCount());
        assertEquals(strip, ((ColorDrawable) next.findViewById(R.id.forecast_days).getBackground()).getColor());
        assertEquals(strip, again.get().getWindow().getStatusBarColor());
        assertEquals(button, ((AddFloatingActionButton) next.findViewById(R.id.add_location)).getColorNormal());
        // Waiting for the button's animation to end gives the second page's queued work time to
        // run before checking that no refresh was sent.
        waitShown(() -> next.findViewById(R.id.add_location).getAnimation() == null);
        assertNull(refresh);
        helper.close();
    }
}
