/*
 * Gives every test the same base: setUpApp starts one ReplacementServer the first time and points
 * the three endpoint properties at it, then resets the app's static singletons and Butter Knife's
 * click switch by reflection before handing over the Robolectric application. Tests then drive the
 * app and wait in one of two ways: waitFor idles the main looper so callbacks posted there run,
 * and waitAnswered only watches a Retrofit adapter's HTTP executor. saveCity and givePosition put
 * the database and the location service into the state the app would reach itself.
 */
package talsatra.vn.app.oneweather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.stubs.ReplacementServer;

/**
 * Shared set-up of the tests: one replacement server for the whole run, the providers pointed at
 * it, the app's process-wide singletons cleared before each test (each test gets a new app), and
 * a wait that runs the main looper while Retrofit and the image loaders answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static final String HANOI = "353412";
    protected static final String TOKYO = "226396";

    protected Context app;

    @Before
    public void setUpApp() throws Exception {
        // The property doubles as a flag set once per JVM, so the server is started by the first
        // test and shared by all later ones even though each test gets a new application.
        if (System.getProperty("accuweather.endpoint") == null) {
            // Whatever start returns is used as the port of the local address.
            String url = "http://127.0.0.1:" + new ReplacementServer().start();
            System.setProperty("accuweather.endpoint", url);
            // All three APIs use the one server; photo.endpoint also keeps its address for
            // weatherNetworkDown to restore.
            System.setProperty("photo.endpoint", url);
            System.setProperty("foursquare.endpoint", url);
        }
        // Each named class keeps a static field called instance that outlives the application
        // between tests; nulling it keeps one test's state out of the next. A missing class or
        // field throws here and fails the set-up.
        for (String name : new String[]{"util.AppPreferences", "util.PreferenceStore",
                "util.TemperatureFormatter", "util.WeatherIconMapper", "util.LanguageChecker",
                "util.WeatherCache"}) {
            java.lang.reflect.Field instance = Class.forName("talsatra.vn.app.oneweather." + name)
                    .getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Butter Knife blocks clicks until the main looper turns; a test that ended right after a
        // click would leave them blocked for the next one.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the server's address unless weatherNetworkDown has pointed the weather endpoint at the
     * closed port.
     */
    protected static String server() {
        return System.getProperty("accuweather.endpoint");
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        poll(condition, true);
    }

    /** Checks the condition every 20 ms, running the main looper in between if asked. */
    private static void poll(Callable<Boolean> condition, boolean runLooper) throws Exception {
        // The condition is checked before any idle or sleep, so one that already holds returns at
        // once; an exception from it propagates unchanged.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            if (runLooper) {
                // Idling runs what is queued on the main looper, which is where answers reach the
                // app.
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits, without running the main looper, until the given API's HTTP thread has queued the
     * answers of all calls on it.
     */
    protected static void waitAnswered(Object api) throws Exception {
        // The API object is a dynamic proxy; the handler's this$0 field holds the adapter that
        // built it.
        Object restAdapter = field(java.lang.reflect.Proxy.getInvocationHandler(api), "this$0");
        java.util.concurrent.ThreadPoolExecutor http =
                (java.util.concurrent.ThreadPoolExecutor) field(restAdapter, "httpExecutor");
        // The counts match once every task handed to the HTTP executor has finished; the looper is
        // left alone so the answers stay queued until the test idles it.
        poll(() -> http.getCompletedTaskCount() == http.getTaskCount(), false);
    }

    /**
     * Looks only at fields declared by the object's own class, not inherited ones, and throws
     * NoSuchFieldException for any other name.
     */
    protected static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Points the weather API at a closed port, as when the network is down, or back at the server. */
    protected static void weatherNetworkDown(boolean down) throws Exception {
        // Restores from photo.endpoint because setUpApp gave every endpoint the same address.
        System.setProperty("accuweather.endpoint", down ? "http://127.0.0.1:1" : System.getProperty("photo.endpoint"));
        // The provider's static accuWeatherApi field is cleared so the API built on the old
        // endpoint is not kept.
        java.lang.reflect.Field api = AccuWeatherApiProvider.class.getDeclaredField("accuWeatherApi");
        api.setAccessible(true);
        api.set(null, null);
    }

    /** Stores a city as the app does after a search (fetched from the server). */
    protected City saveCity(String key, boolean current) throws Exception {
        // A one-element array lets the anonymous callback hand its result out of the callback.
        final City[] found = new City[1];
        AccuWeatherApiProvider.getAccuWeatherApi().infoCity(key, "en", new retrofit.Callback<City>() {
            @Override public void success(City city, retrofit.client.Response response) {
                found[0] = city;
            }

            @Override public void failure(retrofit.RetrofitError error) {
                // Rethrowing makes a failed lookup surface as the request's own error where the
                // callback runs.
                throw error;
            }
        });
        waitFor(() -> found[0] != null);
        CityDatabaseHelper helper = new CityDatabaseHelper(app);
        helper.saveCity(key, new com.google.gson.Gson().toJson(found[0]), current);
        helper.close();
        // The flag is set only on the returned object, after the JSON was written; the stored row
        // gets it through saveCity's argument.
        found[0].setCurrent(current);
        return found[0];
    }

    protected void givePosition(double latitude, double longitude) {
        // Fine location permission is granted first, so the app is allowed to read the simulated
        // fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }
}
