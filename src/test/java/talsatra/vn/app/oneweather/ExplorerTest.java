/*
 * Drives Explorer, whose pager holds a photos page and a places page for a saved city, and
 * LoginFourSquare's web client. explorer builds the activity with the city and, when given, a
 * position as extras; pageFragment finds a page's fragment by the tag FragmentPagerAdapter gives
 * it, made from the pager's id and the position. The sign-in test hands the client requests built
 * by request and waits until the token the server answers with is saved.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model_foursquare.Place;
import talsatra.vn.app.oneweather.net.FoursquareApiProvider;
import talsatra.vn.app.oneweather.net.PhotoApiProvider;
import talsatra.vn.app.oneweather.util.PreferenceStore;

/** The explorer's photos and places, and the Foursquare sign-in. */
public class ExplorerTest extends AppCase {

    @Test
    public void explorerListsPhotosOfTheAreaAndPlacesAroundTheCity() throws Exception {
        Explorer explorer = explorer(saveCity(HANOI, false), null);
        assertEquals("Hanoi", ((TextView) explorer.findViewById(R.id.title)).getText().toString());
        // The tabs view's first child holds one child per tab, whose text is the tab title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) explorer.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Photos", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Places", ((TextView) tabs.getChildAt(1)).getText().toString());
        android.widget.ListAdapter photos = ((android.widget.AbsListView) page(explorer, 0)).getAdapter();
        ListView places = (ListView) page(explorer, 1);
        // The server answers with 5 photos and 4 places; the adapters are read only once both have
        // been filled.
        waitFor(() -> photos.getCount() == 5 && places.getAdapter().getCount() == 4);
        assertEquals(server() + "/img/500px/1004.png",
                ((talsatra.vn.app.oneweather.model_500px.Photo) photos.getItem(0)).getImage_url().get(0));
        // Idling again lets the lists lay out their rows before child counts and row views are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, ((ViewGroup) page(explorer, 0)).getChildCount());
        // nearest to the city's own position first
        assertEquals("Hoan Kiem Lake", ((TextView) places.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("9.1", ((TextView) places.getChildAt(0).findViewById(R.id.rate)).getText().toString());

        // Pages that leave and come back build their views again and ask again: each shows once.
        for (int position = 0; position < 2; position++) {
            Fragment f = pageFragment(explorer, position);
            explorer.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            explorer.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        // The repeated requests are waited for on the HTTP threads without running the looper, and
        // one idle then delivers every answer, so a page that added a second copy would show it in
        // the counts below.
        waitAnswered(PhotoApiProvider.getPhotoApi());
        waitAnswered(FoursquareApiProvider.getFoursquareApi());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, ((android.widget.AbsListView) page(explorer, 0)).getAdapter().getCount());
        assertEquals(4, ((ListView) page(explorer, 1)).getAdapter().getCount());
    }

    @Test
    public void placesAroundGivenCoordinates() throws Exception {
        // The city is Tokyo, yet the first place matches the Hanoi test: the latitude and
        // longitude extras decide the area, not the city's own position.
        Explorer explorer = explorer(saveCity(TOKYO, false), new double[]{21.0288, 105.8525});
        android.widget.ListAdapter places = ((ListView) page(explorer, 1)).getAdapter();
        waitFor(() -> places.getCount() == 4);
        assertEquals("Hoan Kiem Lake", ((Place) places.getItem(0)).getVenue().getName());
    }

    @Test
    public void signInKeepsTheTokenAndPlacesSaysSo() throws Exception {
        LoginFourSquare login = Robolectric.buildActivity(LoginFourSquare.class).setup().get();
        WebView web = login.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A redirect carrying a code is taken over by the client, which returns true and starts
        // the token exchange; other URLs, such as the login page, return false so the WebView
        // loads them itself.
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://oauth.example/redirect?code=test-code")));
        waitFor(() -> PreferenceStore.getInstance(app).getAccessToken().equals("test-token"));
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://foursquare.com/login")));

        // An Explorer opened after the token is stored shows the "logined" toast.
        explorer(saveCity(TOKYO, false), null);
        assertEquals("logined", ShadowToast.getTextOfLatestToast());
    }

    private Explorer explorer(City city, double[] position) {
        Intent intent = new Intent(app, Explorer.class).putExtra("city", city);
        // With no position, the latitude and longitude extras are left out.
        if (position != null) {
            intent.putExtra("latitude", position[0]).putExtra("longitude", position[1]);
        }
        return Robolectric.buildActivity(Explorer.class, intent).setup().get();
    }

    static android.view.View page(Explorer explorer, int position) {
        return pageFragment(explorer, position).getView();
    }

    private static Fragment pageFragment(Explorer explorer, int position) {
        return explorer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * Every request claims to be a main-frame GET redirect with no gesture and no headers; only
     * the URL differs between calls.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
