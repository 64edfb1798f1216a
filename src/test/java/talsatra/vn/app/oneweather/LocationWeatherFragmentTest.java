/*
 * Tests the page that follows the device position. The city found for a position is saved and
 * marked current, and it replaces an older current city while other saved cities stay. An answer
 * that arrives after the page has been replaced still updates the database and sends the change
 * broadcast. cities reads the saved cities in the database's order, and changedCity scans every
 * broadcast sent during the test for the change-of-current-city action.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.fragment.LocationWeatherFragment;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;

public class LocationWeatherFragmentTest extends PageCase {

    private List<City> cities() {
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        List<City> cities = helper.getCities();
        helper.close();
        return cities;
    }

    @Test
    public void positionBecomesTheCurrentCityAndExplorerGetsItsCoordinates() throws Exception {
        givePosition(35.6, 139.7);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        View page = main.findViewById(R.id.content);
        // Both name and temperature must be filled, so the wait covers the city lookup and the
        // weather.
        waitShown(() -> text(page, R.id.location_name).equals("Tokyo, Japan") && text(page, R.id.temp).length() > 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LocationWeatherFragment);
        List<City> cities = cities();
        assertEquals(1, cities.size());
        assertEquals(TOKYO, cities.get(0).getKey());
        // The one saved city is the found one, marked current.
        assertTrue(cities.get(0).isCurrent());

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.explorer).isVisible());
        // The explorer item passes the device position as extras, not the city's coordinates,
        // along with the city.
        menu.performIdentifierAction(R.id.explorer, 0);
        Intent explorer = shadowOf(main).getNextStartedActivity();
        assertEquals(Explorer.class.getName(), explorer.getComponent().getClassName());
        assertEquals(35.6, explorer.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(139.7, explorer.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(TOKYO, ((City) explorer.getParcelableExtra("city")).getKey());
    }

    @Test
    public void positionInAnotherCityReplacesTheCurrentOne() throws Exception {
        saveCity(HANOI, true);
        saveCity(TOKYO, false);
        // The new current city is listed first, Hanoi is gone and Tokyo stays.
        givePosition(51.5, -0.1);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        waitShown(() -> text(main.findViewById(R.id.content), R.id.location_name).equals("London, United Kingdom"));
        List<City> cities = cities();
        assertEquals(2, cities.size());
        assertEquals("328328", cities.get(0).getKey());
        assertTrue(cities.get(0).isCurrent());
        assertEquals(TOKYO, cities.get(1).getKey());
        assertTrue(changedCity());
    }

    @Test
    public void pageWithoutCityOrHostTakesLateNews() throws Exception {
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        LocationWeatherFragment page = (LocationWeatherFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // No position yet, so the page has no city when a city-info update comes.
        app.sendBroadcast(new Intent("oneweather.action.ACTION_UPDATE_CITY_INFO"));
        shadowOf(Looper.getMainLooper()).idle();

        // A position arrives, and before its city is found a city from the search replaces the page.
        City tokyo = saveCity(TOKYO, false);
        Location london = new Location("gps");
        london.setLatitude(51.5);
        london.setLongitude(-0.1);
        // Calling onLocationChanged directly starts the lookup for the position without going
        // through the location service.
        page.onLocationChanged(london);
        main.findViewById(R.id.add_location).performClick();
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        // The search result replaces the location page; executePendingTransactions applies that
        // now, before any answer comes.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra(OneWeather.EXTRA_CITY, tokyo));
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(page.getActivity());
        // The page is gone when the answers arrive: they are waited for on the HTTP thread and
        // then delivered by one idle.
        waitAnswered(AccuWeatherApiProvider.getAccuWeatherApi());
        shadowOf(Looper.getMainLooper()).idle();
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        // Even so, the city found for the position is saved as current.
        assertEquals("328328", helper.getCurrentCity().getKey());
        helper.close();
        assertTrue(changedCity());
    }

    private boolean changedCity() {
        boolean changed = false;
        for (Intent sent : shadowOf((Application) app).getBroadcastIntents()) {
            // Using |= makes one matching broadcast enough, wherever it comes in the list.
            changed |= "oneweather.ACTION_CHANGE_CURRENT_CITY".equals(sent.getAction());
        }
        return changed;
    }
}
