/*
 * Opens the main screen with one saved city and drives the drawer's navigation list. Each row is
 * tapped through the list's shadow, then the next started activity's class or data URI is checked.
 * The store row is tapped twice: first when only a web handler is registered, then with a market
 * handler as well, to show which link it picks.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowResolveInfo;

public class NavigationFragmentTest extends AppCase {

    @Test
    public void eachRowOpensItsScreenOrLink() throws Exception {
        saveCity(TOKYO, false);
        OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
        ListView rows = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation).getView();
        // Lays the adapter's rows out as child views; without this getChildAt(3) has no row to
        // return.
        shadowOf(rows).populateItems();
        assertEquals(main.getString(R.string.promotion), ((TextView) rows.getChildAt(3).findViewById(R.id.title)).getText());

        shadowOf(rows).performItemClick(0);
        assertEquals(LocationManager.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(rows).performItemClick(1);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String market = "market://details?id=" + main.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        // From here an intent that no registered activity resolves fails instead of being
        // recorded, so each store tap records only a link that something can open.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
                ShadowResolveInfo.newResolveInfo("Browser", "org.example.browser", "org.example.browser.Main"));
        shadowOf(rows).performItemClick(2);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)),
                ShadowResolveInfo.newResolveInfo("Store", "org.example.store", "org.example.store.Main"));
        shadowOf(rows).performItemClick(2);
        assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
