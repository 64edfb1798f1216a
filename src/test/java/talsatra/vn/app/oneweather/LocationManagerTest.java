/*
 * Tests the city list screen: deleting a city after a confirmation dialog, and adding cities
 * through SearchLocation by text search or by a pick on the map. names reads keys in the list
 * adapter's order and saved reads them from the database, so each check compares what is shown
 * with what is stored. answerDelete opens a row's delete dialog, presses one of its buttons and
 * idles the looper so the list catches up.
 */
package talsatra.vn.app.oneweather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;

public class LocationManagerTest extends AppCase {

    /**
     * Set by each test from its activity's list before names is used.
     */
    private ListView list;

    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((City) list.getAdapter().getItem(i)).getKey()).append(' ');
        }
        return names.toString().trim();
    }

    private String saved() {
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        StringBuilder keys = new StringBuilder();
        for (City city : helper.getCities()) {
            keys.append(city.getKey()).append(' ');
        }
        helper.close();
        return keys.toString().trim();
    }

    private void answerDelete(View row, int button) {
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteAsksAndAddJoinsByTheBus() throws Exception {
        saveCity(HANOI, true);
        saveCity(TOKYO, false);
        LocationManager manager = Robolectric.buildActivity(LocationManager.class).setup().get();
        list = manager.findViewById(R.id.list);
        // populateItems builds the rows so getChildAt works without a layout pass.
        shadowOf(list).populateItems();
        assertEquals("Hanoi", ((TextView) list.getChildAt(0).findViewById(R.id.city_name)).getText().toString());
        // The current city, listed first, has no delete button; the others do.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.delete).getVisibility());
        // The negative button keeps both cities; the positive one then removes Tokyo from the list
        // and the database.
        answerDelete(list.getChildAt(1), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(HANOI + " " + TOKYO, names());
        answerDelete(list.getChildAt(1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(HANOI, names());
        assertEquals(HANOI, saved());

        // Added again from SearchLocation, the deleted city is listed once.
        manager.findViewById(R.id.add_location).performClick();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(SearchLocation.class.getName(), started.getComponent().getClassName());
        // The started intent is used to build SearchLocation, so it gets the extras
        // LocationManager sent.
        SearchLocation search = Robolectric.buildActivity(SearchLocation.class, started).setup().get();
        final ListView suggestions = search.findViewById(R.id.list);
        ((EditText) search.findViewById(R.id.input_search)).setText("tok");
        // Typing "tok" yields exactly one suggestion from the server.
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        // Picking that suggestion adds Tokyo back to the open manager's list and the database,
        // once in each.
        assertEquals(HANOI + " " + TOKYO, names());
        assertEquals(HANOI + " " + TOKYO, saved());
    }

    @Test
    public void cityPickedOnTheMapJoinsTheList() throws Exception {
        saveCity(HANOI, true);
        // The position is set before the activities start, so the map pick below resolves to it.
        givePosition(51.5, -0.12);
        LocationManager manager = Robolectric.buildActivity(LocationManager.class).setup().get();
        list = manager.findViewById(R.id.list);
        manager.findViewById(R.id.add_location).performClick();
        SearchLocation search = Robolectric.buildActivity(SearchLocation.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.change_get_city).performClick();
        // Idling lets the map fragment, shown by the switch, be added before it is looked up.
        shadowOf(getMainLooper()).idle();
        search.getSupportFragmentManager().findFragmentById(R.id.map_fragment)
                .getChildFragmentManager().findFragmentById(R.id.map).getView().performClick();
        final EditText input = search.findViewById(R.id.input_search);
        // The click on the map's view ends with the picked city's name in the search box, found
        // through the server.
        waitFor(() -> input.getText().toString().equals("London, United Kingdom"));
        search.findViewById(R.id.clear_search).performClick();
        // After clear_search is clicked, the manager lists the picked city's key after Hanoi.
        assertEquals(HANOI + " 328328", names());
    }
}
