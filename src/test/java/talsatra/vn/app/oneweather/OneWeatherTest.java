/*
 * Drives the main screen with cities saved beforehand. The toolbar spinner lists them, the drawer
 * and the exit dialog share the back key, and a city returned by the search screen joins the
 * spinner. Page checks go through shows and PageCase.waitShown, which keep running the refresh
 * service and the clock until the city's page appears.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import talsatra.vn.app.oneweather.fragment.CityWeatherFragment;
import talsatra.vn.app.oneweather.model.City;

public class OneWeatherTest extends PageCase {

    /**
     * True only once the content slot holds a CityWeatherFragment whose location_name reads
     * exactly the given name, such as "Tokyo, Japan".
     */
    private boolean shows(OneWeather main, String name) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CityWeatherFragment
                && text(main.findViewById(R.id.content), R.id.location_name).equals(name);
    }

    @Test
    public void spinnerListsSavedCitiesAndPickingOneShowsItsPage() throws Exception {
        saveCity(HANOI, true);
        saveCity(TOKYO, false);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        Spinner spinner = main.findViewById(R.id.toolbar_spinner);
        assertEquals(2, spinner.getCount());
        // The city saved with the current flag is labelled with the current-location string
        // instead of its name, while the other row shows its name.
        assertEquals(main.getString(R.string.current_location),
                text(spinner.getAdapter().getView(0, null, spinner), R.id.city_name));
        assertEquals("Tokyo", text(spinner.getAdapter().getDropDownView(1, null, spinner), R.id.city_name));
        // Picking index 1 must swap the content page to that city.
        spinner.setSelection(1);
        waitShown(() -> shows(main, "Tokyo, Japan"));
    }

    @Test
    public void backClosesTheDrawerElseAsksBeforeLeaving() throws Exception {
        saveCity(TOKYO, false);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it, so no exit dialog may appear.
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        drawer.closeDrawer(GravityCompat.START, false);

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Button clicks dismiss the dialog through the main looper, so the looper is drained
        // before the dialog and activity state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cityReturnedBySearchIsAppendedAndShown() throws Exception {
        saveCity(TOKYO, false);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        main.findViewById(R.id.add_location).performClick();
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchLocation.class.getName(), search.getComponent().getClassName());
        City london = saveCity("328328", false);
        // Delivers the search screen's answer to the same request that was started, with a City
        // under EXTRA_CITY.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(OneWeather.EXTRA_CITY, london));
        Spinner spinner = main.findViewById(R.id.toolbar_spinner);
        assertEquals(2, spinner.getCount());
        // The new city is selected through the main looper, so until it runs the spinner may still
        // point at the first city.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("328328", ((City) spinner.getSelectedItem()).getKey());
        waitShown(() -> shows(main, "London, United Kingdom"));
    }
}
