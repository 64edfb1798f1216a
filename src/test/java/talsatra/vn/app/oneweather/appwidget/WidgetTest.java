/*
 * Drives the SimpleWidget provider and its configure screen through Robolectric's AppWidgetManager
 * shadow. Widget ids are first bound to the provider, which makes the shadow keep the views drawn
 * for each id. After an update broadcast or an Apply tap, the tests read the "city" ImageView from
 * those views. A non-zero bitmap width shows that the label was actually drawn. The configure
 * tests also cover the two colour pickers and the result each button returns.
 */
package talsatra.vn.app.oneweather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import talsatra.vn.app.oneweather.AppCase;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.appwidget.configure.ConfigureSimpleWidget;

public class WidgetTest extends AppCase {

    /**
     * Set only by bindWidgets, so cityLabelWidth must not run before bindWidgets in the same test.
     */
    private AppWidgetManager manager;

    private void bindWidgets(int... ids) {
        manager = AppWidgetManager.getInstance(app);
        for (int id : ids) {
            // Without binding, getViewFor has nothing to return for the id, even after an update.
            shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, SimpleWidget.class));
        }
    }

    private int cityLabelWidth(int id) {
        ImageView city = (ImageView) shadowOf(manager).getViewFor(id).findViewById(R.id.city);
        // The label is drawn as a bitmap, so both casts fail if the widget ever shows plain text
        // there.
        return ((BitmapDrawable) city.getDrawable()).getBitmap().getWidth();
    }

    private ActivityController<ConfigureSimpleWidget> configure(int id) {
        // setup() runs create, start and resume, so the returned screen is ready for clicks.
        return Robolectric.buildActivity(ConfigureSimpleWidget.class, new Intent(app, ConfigureSimpleWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
    }

    @Test
    public void updateDrawsTheCityLabelIntoEachWidget() throws Exception {
        bindWidgets(7, 8);
        // The explicit component makes the broadcast reach only SimpleWidget, and both ids travel
        // in one intent.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, SimpleWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7, 8}));
        // Waits for id 8, the later of the two, before checking both ids.
        waitFor(() -> shadowOf(manager).getViewFor(8) != null);
        assertTrue(cityLabelWidth(7) > 0 && cityLabelWidth(8) > 0);
    }

    /** Opens a colour picker, taps its fourth swatch and checks that the screen's swatch takes it. */
    private void pick(Activity screen, int button, String tag, int swatch) {
        screen.findViewById(button).performClick();
        // Idling runs the pending fragment transaction; without it findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup swatches = (ViewGroup) screen.getFragmentManager().findFragmentByTag(tag).getView();
        swatches.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The swatch colour and the screen's preview must match exactly as ARGB ints.
        assertEquals(((ColorDrawable) swatches.getChildAt(3).getBackground()).getColor(),
                ((ColorDrawable) screen.findViewById(swatch).getBackground()).getColor());
    }

    @Test
    public void configurePicksColoursAndApplyReturnsTheWidgetId() throws Exception {
        bindWidgets(7);
        // opens over WallpaperManager.getDrawable(), which is null here: Robolectric's wallpaper
        // service reports no wallpaper (see android.app.wallpaper.WallpaperDescription)
        Activity screen = configure(7).get();
        pick(screen, R.id.change_background_color, "dialog_background_color", R.id.background_color);
        pick(screen, R.id.change_text_color, "dialog_text_color", R.id.text_color);
        screen.findViewById(R.id.apply).performClick();
        // Apply both finishes the screen and redraws widget 7 with a drawn city label.
        assertTrue(screen.isFinishing() && cityLabelWidth(7) > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Defaulting to 0 makes a result that lacks the widget id fail this check.
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void cancelAndBackReturnCanceled() throws Exception {
        // No widget is bound here; cancel needs only the id extra.
        Activity screen = configure(7).get();
        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // A fresh screen is built because the first one has already finished.
        screen = configure(7).get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
