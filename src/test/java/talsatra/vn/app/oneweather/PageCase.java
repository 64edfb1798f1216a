/*
 * Test base whose helpers keep the app's refresh service running between polls. waitShown calls
 * runStartedServices on every poll, and finishRefresh runs after each test until that service has
 * stopped itself.
 */
package talsatra.vn.app.oneweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.Callable;

import talsatra.vn.app.oneweather.service.UpdateWeatherService;

/**
 * The host's part for the weather pages: the refresh service the app starts is run as Android
 * would (one instance until it stops itself; other started services are left alone), and while
 * waiting time passes (image loaders deliver in delayed batches) and garbage is collected (Picasso
 * holds its targets weakly), as on a phone.
 */
public abstract class PageCase extends AppCase {

    /**
     * Null until the app first starts the refresh service, and replaced only after the current
     * instance stops itself.
     */
    private ServiceController<UpdateWeatherService> updates;
    /**
     * Counts every start so each startCommand gets a new, rising id, as the system gives them.
     */
    private int startId;
    /** The last start of the refresh service the app asked for. */
    protected Intent refresh;

    /** Runs the refresh service for each start the app asked for since the last call. */
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf((Application) app).getNextStartedService()) != null) {
            if (UpdateWeatherService.class.getName().equals(intent.getComponent().getClassName())) {
                refresh = intent;
                // A live instance takes further starts itself; a stopped one is destroyed and a
                // fresh one created, so at most one instance exists.
                if (updates == null || shadowOf(updates.get()).isStoppedBySelf()) {
                    if (updates != null) {
                        updates.destroy();
                    }
                    updates = Robolectric.buildService(UpdateWeatherService.class, intent).create();
                }
                updates.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Waits for the condition while started services run, the clock moves on and GC runs. */
    protected void waitShown(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            runStartedServices();
            System.gc();
            // Each poll advances the clock only 20 ms, so delayed batches run in small steps while
            // the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /**
     * Lets a started refresh finish its queue, as it would before the app's process ends: its
     * late answers would otherwise reach the next test's cache.
     */
    @After
    public void finishRefresh() throws Exception {
        // Passes at once when no refresh was ever started.
        waitShown(() -> updates == null || shadowOf(updates.get()).isStoppedBySelf());
    }

    /**
     * Reads the text of the TextView with the given id under parent; a missing view, or one that
     * is not a TextView, fails the test.
     */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
