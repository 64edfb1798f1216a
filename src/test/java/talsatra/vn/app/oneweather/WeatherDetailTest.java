/*
 * Opens the weather detail, day detail and hour detail screens with intents built as detailIntent
 * shows, filled with forecasts fetched through the app's AccuWeather API. days, hours and fetch
 * share the got array: each request's callback stores its answer in its own slot, and fetch polls
 * that slot. Slot 0 holds the current weather, slot 1 the daily forecast and slot 2 the hourly
 * one. fragment and page find the screen's fragments, and settle waits while the clock runs so
 * delayed images arrive.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.fragment.WeatherDayCurrentFragment;
import talsatra.vn.app.oneweather.fragment.WeatherDaysFragment;
import talsatra.vn.app.oneweather.fragment.WeatherHoursFragment;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.DateFormatter;
import talsatra.vn.app.oneweather.util.ForecastParser;

/** The weather detail with its three tabs, the day detail and the hour detail. */
public class WeatherDetailTest extends AppCase {

    @Test
    public void detailShowsTabsHoursAndDaysAndOpensTheirDetails() throws Exception {
        City city = saveCity(HANOI, false);
        ArrayList<WeatherDay> days = days(city);
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        // Two cached hours stand as the last forecast, so the 24 hours from the download must
        // replace them.
        helper.updateLastForecastHour(HANOI, new Gson().toJson(hours().subList(0, 2)));
        Intent intent = detailIntent(WeatherDetail.class, city);
        // fetch(0) sends the current-weather request itself and waits for its answer.
        intent.putExtra("current_weather", this.<List<CurrentWeather>>fetch(0).get(0));
        intent.putParcelableArrayListExtra("days", days);
        WeatherDetail detail = Robolectric.buildActivity(WeatherDetail.class, intent).setup().get();

        // The pager opens on index 1, the middle Currently tab.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Hanoi", detail.getSupportActionBar().getTitle().toString());
        assertEquals(0xff112233, detail.getWindow().getStatusBarColor());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Hourly", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Currently", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Daily", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Real feel is labelled in Celsius, the unit used when no preference is stored.
        assertTrue(((TextView) detail.findViewById(R.id.real_feel)).getText().toString().endsWith("°C"));
        // the downloaded day of hours replaces the two cached ones and is cached in turn
        StickyListHeadersListView list = (StickyListHeadersListView) fragment(detail, WeatherHoursFragment.class).getView();
        // Both the list and the cache must reach 24 hours; the cache is read back as JSON and
        // counted.
        waitFor(() -> list.getAdapter().getCount() == 24 && new Gson().fromJson(helper.getLastForecastHour(HANOI), List.class).size() == 24);
        ListView rows = list.getWrappedList();
        // Waits for the background photo and the first row's icon, which arrive in delayed
        // batches.
        settle(() -> ((ImageView) detail.findViewById(R.id.background)).getDrawable() != null
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.icon)).getDrawable() != null);
        WeatherHour first = (WeatherHour) list.getAdapter().getItem(0);
        WrapperView row = (WrapperView) rows.getChildAt(0);
        // Each row's sticky header shows the day name and its body shows the hour, both taken from
        // the hour's epoch seconds times 1000 as milliseconds.
        assertEquals(DateFormatter.formatDayName(first.getEpochDateTime() * 1000L),
                ((TextView) row.getHeader().findViewById(R.id.header)).getText().toString());
        assertEquals(DateFormatter.formatHour(first.getEpochDateTime() * 1000L),
                ((TextView) row.getItem().findViewById(R.id.hour_of_day)).getText().toString());

        // Tapping hour 3 must open HourDetail at position 3, with all 24 hours passed under
        // "days".
        shadowOf(rows).performItemClick(3);
        Intent hour = shadowOf(detail).getNextStartedActivity();
        assertEquals(HourDetail.class.getName(), hour.getComponent().getClassName());
        assertEquals(3, hour.getIntExtra("current_position", -1));
        assertEquals(24, hour.getParcelableArrayListExtra("days").size());
        RecyclerView dayList = fragment(detail, WeatherDaysFragment.class).getView().findViewById(R.id.list);
        // The days list is a RecyclerView in its own tab; tapping its third child must open
        // DayDetail at position 2.
        dayList.getChildAt(2).performClick();
        Intent day = shadowOf(detail).getNextStartedActivity();
        assertEquals(DayDetail.class.getName(), day.getComponent().getClassName());
        assertEquals(2, day.getIntExtra("current_position", -1));
        helper.close();
    }

    @Test
    public void cachedHoursStayWhenTheDownloadFails() throws Exception {
        City city = saveCity(TOKYO, false);
        // The city is re-keyed and saved under the new key together with two cached hours, so its
        // hours download is the one that fails.
        city.setKey("999");
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        helper.saveCity("999", new Gson().toJson(city), false);
        helper.updateLastForecastHour("999", new Gson().toJson(hours().subList(0, 2)));
        helper.close();
        Intent intent = detailIntent(WeatherDetail.class, city);
        intent.putParcelableArrayListExtra("days", new ArrayList<WeatherDay>());
        WeatherDetail detail = Robolectric.buildActivity(WeatherDetail.class, intent).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) fragment(detail, WeatherHoursFragment.class).getView();
        // the server knows no city 999: once its refusal has reached the main looper, the cached
        // hours are what stays
        waitAnswered(AccuWeatherApiProvider.getAccuWeatherApi());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aChangedLanguageRefetchesNameCurrentAndDays() throws Exception {
        City city = saveCity(HANOI, false);
        // The screen gets a single day and a stale localized name, so the checks below can only
        // pass after new data arrives.
        ArrayList<WeatherDay> days = new ArrayList<>(days(city).subList(0, 1));
        city.setLocalizedName("Old name");
        Locale locale = Locale.getDefault();
        // The default locale differs from the intent's "en" language, and the test expects that
        // difference to make the screen fetch again; the finally block restores the locale so
        // later tests run in the old one.
        Locale.setDefault(new Locale("vi"));
        try {
            Intent intent = detailIntent(WeatherDetail.class, city);
            intent.putParcelableArrayListExtra("days", days);
            WeatherDetail detail = Robolectric.buildActivity(WeatherDetail.class, intent).setup().get();
            RecyclerView dayList = fragment(detail, WeatherDaysFragment.class).getView().findViewById(R.id.list);
            TextView temperature = fragment(detail, WeatherDayCurrentFragment.class).getView().findViewById(R.id.temp);
            // The refetch must bring the title back to "Hanoi", load 15 days and fill in the
            // current temperature.
            waitFor(() -> "Hanoi".equals(detail.getSupportActionBar().getTitle().toString())
                    && dayList.getAdapter().getItemCount() == 15 && temperature.getText().length() > 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dayDetailOpensAtTheTappedDay() throws Exception {
        City city = saveCity(TOKYO, false);
        ArrayList<WeatherDay> days = days(city);
        Intent intent = detailIntent(DayDetail.class, city);
        intent.putParcelableArrayListExtra("days", days);
        intent.putExtra("current_position", 2);
        DayDetail detail = Robolectric.buildActivity(DayDetail.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        WeatherDay day = days.get(2);
        assertEquals(DateFormatter.formatDayDate(day.getEpochDate() * 1000L), pager.getAdapter().getPageTitle(2));
        View page = page(detail, 2);
        // The day's temperature shows the minimum and maximum cut to whole degrees, in the form
        // "min° | max°".
        assertEquals((int) day.getTemperature().getMinimum().getValue() + "° | "
                + (int) day.getTemperature().getMaximum().getValue() + "°", text(page, R.id.temp));
        assertEquals(DateFormatter.formatTime(day.getSun().getEpochRise() * 1000L), text(page, R.id.sun_rise));
        assertEquals("18:02", text(page, R.id.sun_set));
        // Hours of sun appear with Java's default number-to-string conversion.
        assertEquals(day.getHoursOfSun() + "", text(page, R.id.hours_of_sun));
    }

    @Test
    public void hourDetailOpensAtTheTappedHour() throws Exception {
        City city = saveCity(TOKYO, false);
        ArrayList<WeatherHour> hours = hours();
        Intent intent = detailIntent(HourDetail.class, city);
        intent.putParcelableArrayListExtra("days", hours);
        intent.putExtra("current_position", 5);
        HourDetail detail = Robolectric.buildActivity(HourDetail.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(5, pager.getCurrentItem());
        WeatherHour hour = hours.get(5);
        assertEquals(DateFormatter.formatHourWithDay(hour.getEpochDateTime() * 1000L), pager.getAdapter().getPageTitle(5));
        View page = page(detail, 5);
        // Values are truncated by the int cast, not rounded, so 21.7 would show as 21°.
        assertEquals((int) hour.getTemperature().getValue() + "°", text(page, R.id.temp));
        // Real feel carries a °C suffix, while the plain temperature shows only the degree sign.
        assertEquals((int) hour.getRealFeelTemperature().getValue() + "°C", text(page, R.id.real_feel));
        assertEquals(hour.getRelativeHumidity() + "%", text(page, R.id.humidity));
        assertEquals(hour.getUVIndexText(), text(page, R.id.uv));
        assertEquals((int) hour.getRainProbability() + "%", text(page, R.id.rain_probability));
    }

    /**
     * Builds the intent every detail screen reads: a photo URL on server(), the city, the language
     * "en" and a status bar color, which the first test reads back from the window.
     */
    private Intent detailIntent(Class<?> screen, City city) {
        Intent intent = new Intent(app, screen);
        intent.putExtra("photo_location", server() + "/img/500px/1001.png");
        intent.putExtra("city", city);
        intent.putExtra("language", "en");
        intent.putExtra("status_bar_color", 0xff112233);
        return intent;
    }

    /**
     * Requests the daily forecast into slot 1 and parses the raw JSON with the app's
     * ForecastParser for that city.
     */
    private ArrayList<WeatherDay> days(City city) throws Exception {
        AccuWeatherApiProvider.getAccuWeatherApi().forecastsOfDay(city.getKey(), "en", true, callback(1));
        JsonElement json = fetch(1);
        return new ArrayList<>(ForecastParser.parseDailyForecasts(app, json, city));
    }

    /**
     * Always requests TOKYO's hours, whatever city the test uses, and returns slot 2 as the list
     * the callback received.
     */
    private ArrayList<WeatherHour> hours() throws Exception {
        AccuWeatherApiProvider.getAccuWeatherApi().forecastsOfHours(TOKYO, "en", true, callback(2));
        return fetch(2);
    }

    /**
     * One slot per kind of request, written by callback and read by fetch; JUnit makes a new test
     * instance for each test, so every test starts with all three slots empty.
     */
    private final Object[] got = new Object[3];

    /**
     * Only slot 0 is requested here; slots 1 and 2 must first have been requested by days or
     * hours, or nothing fills them. The cast is unchecked, so the caller's type must match what
     * the callback stored.
     */
    private <T> T fetch(int i) throws Exception {
        if (i == 0) AccuWeatherApiProvider.getAccuWeatherApi().currentWeather(HANOI, "en", callback(0));
        waitFor(() -> got[i] != null);
        return (T) got[i];
    }

    /**
     * On success the answer is stored in slot i; on failure the RetrofitError is rethrown.
     */
    private <T> retrofit.Callback<T> callback(final int i) {
        return new retrofit.Callback<T>() {
            @Override public void success(T t, retrofit.client.Response response) {
                got[i] = t;
            }

            @Override public void failure(retrofit.RetrofitError error) {
                throw error;
            }
        };
    }

    /**
     * Returns the first attached fragment of the given type, or null if none is attached.
     */
    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * Pager pages are tagged "android:switcher:" + pager id + ":" + position, so the page at that
     * position must already have been created.
     */
    private static View page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Like waitFor, letting the clock run too (Picasso delivers its batches after a delay). */
    static void settle(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Unlike PageCase.waitShown, no services run and no GC is requested here; the clock
            // moves 100 ms on each poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
