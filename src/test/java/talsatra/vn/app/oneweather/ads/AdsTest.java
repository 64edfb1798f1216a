/*
 * Checks the app's ad placements under Robolectric: the Settings screen's banner and back-press
 * interstitial, then the main screen's drawer promotion and the exit dialog's delayed banner.
 * Before any screen is built, listen() writes an AdListener into the static "listener" field of
 * each ad manager. Each close then records whether that manager already had another ad ready at
 * that moment. The finally block clears both fields, so the listeners never outlive this test.
 */
package talsatra.vn.app.oneweather.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import talsatra.vn.app.oneweather.AppCase;
import talsatra.vn.app.oneweather.OneWeather;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.Settings;

public class AdsTest extends AppCase {

    /**
     * Filled by onAdClosed in the order the ads close; the last assertion compares it as a whole
     * string.
     */
    private final List<String> closed = new ArrayList<>();

    /** Fills the manager's own listener slot (the app leaves it empty) to hear its interstitial close. */
    private void listen(Class<?> manager, final Callable<Boolean> ready) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, and set(null, ...)
        // below works only while the field is static.
        Field listener = manager.getDeclaredField("listener");
        listener.setAccessible(true);
        // A null ready clears the slot instead of installing a listener; the finally block depends
        // on this.
        listener.set(null, ready == null ? null : new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    // ready.call() runs at close time, so "spent" means the manager had no ready
                    // ad yet when its ad closed.
                    closed.add(manager.getSimpleName() + (ready.call() ? " not spent" : " spent"));
                } catch (Exception e) {
                    // The wrapped checked exception fails the test instead of being lost inside
                    // the ad callback.
                    throw new AssertionError(e);
                }
            }
        });
    }

    @Test
    public void bannersShowOnLoadAndReadyInterstitialsShowThenLoadTheNext() throws Exception {
        listen(FullScreenAdManager.class, FullScreenAdManager::isAdReady);
        listen(GiftAdManager.class, GiftAdManager::isAdReady);
        try {
            ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).create();
            ViewGroup banner = (ViewGroup) controller.get().findViewById(R.id.fl_ads_container);
            // Only create() has run here, so the banner is still hidden before the screen starts.
            assertEquals(View.GONE, banner.getVisibility());
            controller.start().resume().visible();
            assertTrue(banner.getVisibility() == View.VISIBLE && banner.getChildAt(0) instanceof AdView);
            controller.get().onBackPressed();
            // The close was recorded as "spent", yet the manager is ready again here, so another
            // ad has loaded since.
            assertTrue(controller.get().isFinishing() && FullScreenAdManager.isAdReady());

            saveCity(TOKYO, false);
            OneWeather main = Robolectric.buildActivity(OneWeather.class).setup().get();
            // the drawer's promotion row
            ((ListView) main.findViewById(R.id.navigation)).performItemClick(null, 3, 3);
            assertTrue(GiftAdManager.isAdReady());
            main.onBackPressed();
            // Back on the main screen opens a dialog rather than finishing, and its exit banner
            // starts hidden.
            View exitBanner = ShadowDialog.getLatestDialog().findViewById(R.id.ll_ads_container_exit);
            assertEquals(View.GONE, exitBanner.getVisibility());
            // Advancing one second of main-looper time is what makes the exit banner appear, so
            // its delay is at most a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, exitBanner.getVisibility());
            assertEquals("[FullScreenAdManager spent, GiftAdManager spent]", closed.toString());
        } finally {
            listen(FullScreenAdManager.class, null);
            listen(GiftAdManager.class, null);
        }
    }
}
