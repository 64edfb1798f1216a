/*
 * Covers the three ways the splash screen leaves. A first start with a position saves that place's
 * city as current and opens the main screen. A denied location permission shows a toast and stores
 * nothing. A start with a city already saved opens the main screen and finishes.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;

public class SplashTest extends AppCase {

    @Test
    public void firstStartSavesTheCityOfThePositionAsCurrent() throws Exception {
        givePosition(21.03, 105.84);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(OneWeather.class.getName(), started.getComponent().getClassName());
        // The city is saved after the main screen has been started, so the test polls for exactly
        // one city that is current and has the key HANOI.
        waitFor(() -> {
            CityDatabaseHelper helper = new CityDatabaseHelper(app);
            List<City> cities = helper.getCities();
            helper.close();
            return cities.size() == 1 && cities.get(0).isCurrent() && cities.get(0).getKey().equals(HANOI);
        });
    }

    @Test
    public void deniedLocationShowsTheToastAndStoresNothing() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The system answers the request the app made: the user said no.
        splash.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Each denial shows the permission_denied toast.
        assertEquals(splash.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // The permission request was the only activity started, so the main screen is not opened
        // after a denial.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // An interrupted request comes back with empty arrays: it counts as a denial too.
        splash.onRequestPermissionsResult(101, new String[0], new int[0]);
        // The denial and the empty answer each showed a toast.
        assertEquals(2, ShadowToast.shownToastCount());
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        assertTrue(helper.getCities().isEmpty());
        helper.close();
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        saveCity(TOKYO, false);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(OneWeather.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // With a city saved, the splash screen finishes itself after handing over.
        assertTrue(splash.isFinishing());
    }
}
