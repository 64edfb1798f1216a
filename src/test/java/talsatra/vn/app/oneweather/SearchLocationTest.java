/*
 * Exercises the search screen. Typing a query fills the suggestion list with the matches
 * highlighted, and a tapped suggestion is saved, posted on the bus and returned as the result. The
 * clear button empties the box or confirms, and map mode fills the box from a tapped position.
 * Each close takes about a second of main-looper time because the screen finishes only after its
 * animation, and saved reads the city table to see what was stored.
 */
package talsatra.vn.app.oneweather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import talsatra.vn.app.oneweather.adapter.SearchCityAdapter;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;

public class SearchLocationTest extends AppCase {

    /**
     * The screen opened by type or by the map test, kept so tests can reach its views after the
     * helpers return.
     */
    private SearchLocation search;

    /**
     * Opens a fresh search screen, types the query and returns its list once the adapter holds at
     * least one suggestion, so callers can count and tap rows straight away.
     */
    private ListView type(String query) throws Exception {
        search = Robolectric.buildActivity(SearchLocation.class).setup().get();
        final ListView list = search.findViewById(R.id.list);
        ((EditText) search.findViewById(R.id.input_search)).setText(query);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Opens a helper for each read and closes it afterwards, returning the cities in the order
     * getCities gives them.
     */
    private List<City> saved() {
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        List<City> cities = helper.getCities();
        helper.close();
        return cities;
    }

    /**
     * Asserts that a single black ForegroundColorSpan covers [start, end); an empty range such as
     * (0, 0) asserts that there is no span at all. For the row "Hanoi, Hà Nội, Vietnam" and the
     * query "ha", the span covers indices 0 to 2.
     */
    private static void highlight(CharSequence text, int start, int end) {
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(end > start ? 1 : 0, spans.length);
        if (end > start) {
            assertEquals(Color.BLACK, spans[0].getForegroundColor());
            assertEquals(start, ((Spanned) text).getSpanStart(spans[0]));
            assertEquals(end, ((Spanned) text).getSpanEnd(spans[0]));
        }
    }

    @Test
    public void tappedSuggestionIsSavedPostedAndReturned() throws Exception {
        ListView list = type("ha");
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Hanoi, Hà Nội, Vietnam", row.getText().toString());
        highlight(row.getText(), 0, 2);
        final List<City> posted = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe public void onCity(City city) {
                posted.add(city);
            }
        };
        BusProvider.getBus().register(subscriber);
        // The answer to a newer query is waiting when the tap comes, and lands during the close.
        ListAdapter tapped = list.getAdapter();
        ((EditText) search.findViewById(R.id.input_search)).setText("lo");
        waitAnswered(AccuWeatherApiProvider.getAccuWeatherApi());
        // Posting and saving happen during the tap itself, while finishing waits for the close, so
        // the checks below see the city stored but the screen still open.
        list.performItemClick(row, 0, 0);
        BusProvider.getBus().unregister(subscriber);
        assertEquals(HANOI, posted.get(0).getKey());
        assertEquals(HANOI, saved().get(0).getKey());
        assertFalse(saved().get(0).isCurrent());
        assertFalse(search.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The answer to "lo" lands during the close animation and replaces the adapter, yet the
        // tapped city stays the result.
        assertNotSame(tapped, list.getAdapter());
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(HANOI, ((City) shadowOf(search).getResultIntent().getParcelableExtra("city")).getKey());
    }

    @Test
    public void clearEmptiesTheListAndBackClosesWithTheReveal() throws Exception {
        ListView list = type("to");
        search.findViewById(R.id.clear_search).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", ((EditText) search.findViewById(R.id.input_search)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.divider).getVisibility());
        // An empty query asks nothing: the server would answer it with every city.
        Thread.sleep(300);
        // The pause is real time, not looper time, so a network answer could arrive during it;
        // idling then hands any answer to the main thread before the rows are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        search.onBackPressed();
        // Back starts the closing reveal rather than finishing at once, and a second of looper
        // time completes it.
        assertFalse(search.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Closing without a pick still answers RESULT_OK, but the result holds no city and nothing
        // is saved.
        assertNull(shadowOf(search).getResultIntent().getParcelableExtra("city"));
        assertTrue(saved().isEmpty());
    }

    @Test
    public void mapTapFillsTheBoxAndConfirmReturnsThatCity() throws Exception {
        givePosition(21.03, 105.84);
        search = Robolectric.buildActivity(SearchLocation.class).setup().get();
        // Switches to picking on the map; while the box is still empty, the clear button, which
        // acts as confirm here, only shows a hint.
        search.findViewById(R.id.change_get_city).performClick();
        shadowOf(getMainLooper()).idle();
        search.findViewById(R.id.clear_search).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(search.getString(R.string.pick_from_map), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        View map = search.getSupportFragmentManager().findFragmentById(R.id.map_fragment)
                .getChildFragmentManager().findFragmentById(R.id.map).getView();
        map.performClick();
        final EditText input = search.findViewById(R.id.input_search);
        waitFor(() -> input.getText().toString().equals("Hanoi, Vietnam"));
        // With the network down a second tap finds no city: the box empties and the earlier
        // city is not what confirm returns.
        weatherNetworkDown(true);
        try {
            map.performClick();
            waitFor(() -> input.getText().length() == 0);
        } finally {
            weatherNetworkDown(false);
        }
        // The failed lookup left the box empty, so confirm must not close the screen.
        search.findViewById(R.id.clear_search).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(search.isFinishing());
        map.performClick();
        waitFor(() -> input.getText().toString().equals("Hanoi, Vietnam"));
        // Confirm now closes with the city from the last successful tap, and that city is also
        // saved.
        search.findViewById(R.id.clear_search).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(HANOI, ((City) shadowOf(search).getResultIntent().getParcelableExtra("city")).getKey());
        assertEquals(HANOI, saved().get(0).getKey());
    }

    @Test
    public void highlightIgnoresCaseAndSkipsAMiss() throws Exception {
        List<City> cities = new ArrayList<>();
        cities.add(saveCity(TOKYO, false));
        ListView list = new ListView(app);
        // Matching ignores case: "JAP" must mark characters 14 to 17 of the Tokyo row, and
        // "osaka", found nowhere, must leave the row without a span.
        highlight(((TextView) new SearchCityAdapter(app, R.layout.item_city_search, cities, "JAP")
                .getView(0, null, list)).getText(), 14, 17);
        highlight(((TextView) new SearchCityAdapter(app, R.layout.item_city_search, cities, "osaka")
                .getView(0, null, list)).getText(), 0, 0);
    }
}
