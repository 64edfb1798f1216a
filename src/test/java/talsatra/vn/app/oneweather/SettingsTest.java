/*
 * Checks the temperature unit setting end to end. The settings screen shows the stored unit, the
 * unit dialog stores a new unit and posts a UnitChangeEvent, and the main screen redraws its
 * temperature in that unit when it comes back. unitDialog opens the MaterialDialog from the
 * settings row and then either picks a row or dismisses the dialog.
 */
package talsatra.vn.app.oneweather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.UnitChangeEvent;
import talsatra.vn.app.oneweather.service.UpdateWeatherService;
import talsatra.vn.app.oneweather.util.AppPreferences;
import talsatra.vn.app.oneweather.util.TemperatureUnit;

public class SettingsTest extends AppCase {

    /** Opens the unit dialog; returns the index of the checked unit, picking `choice` if >= 0. */
    private static int unitDialog(Settings settings, int choice) {
        settings.findViewById(R.id.setting_temp_layout).performClick();
        shadowOf(getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // Measuring and laying out the list creates its row views, which getChildAt needs before a
        // row can be clicked.
        items.measure(0, 0);
        items.layout(0, 0, 500, 500);
        // Read before the click, so the result is the unit that was checked when the dialog
        // opened.
        int checked = dialog.getSelectedIndex();
        if (choice >= 0) {
            items.getChildAt(choice).performClick();
        } else {
            dialog.dismiss();
        }
        shadowOf(getMainLooper()).idle();
        return checked;
    }

    @Test
    public void fahrenheitIsStoredLabelledPostedAndShownOnThePage() throws Exception {
        saveCity(HANOI, false);
        ActivityController<OneWeather> main = Robolectric.buildActivity(OneWeather.class).setup();
        Intent service;
        // Runs each refresh-service start the main screen asked for, once, so the page can get its
        // temperature.
        while ((service = shadowOf(main.get()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(UpdateWeatherService.class.getName())) {
                Robolectric.buildService(UpdateWeatherService.class, service).create().startCommand(0, 1);
            }
        }
        final TextView temperature = main.get().findViewById(R.id.temp);
        waitFor(() -> temperature.getText().length() > 0);
        // The shown temperature is an integer followed by a degree sign, read here in Celsius
        // because no unit has been stored yet.
        int celsius = Integer.parseInt(temperature.getText().toString().replace("\u00B0", ""));
        // The main screen is stopped, as when Settings covers it, so the change reaches it on
        // restart.
        main.pause().stop();

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        TextView label = settings.findViewById(R.id.temp_unit);
        assertEquals("celsius", label.getText().toString());
        final List<Object> posted = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe public void onUnit(UnitChangeEvent event) {
                posted.add(event);
            }
        };
        BusProvider.getBus().register(subscriber);
        // Index 0 was checked and index 1 is picked, which the next lines expect to be Fahrenheit.
        assertEquals(0, unitDialog(settings, 1));
        BusProvider.getBus().unregister(subscriber);
        assertEquals(TemperatureUnit.F, AppPreferences.getInstance(app).getTemperatureUnit());
        assertEquals("fahrenheit", label.getText().toString());
        assertEquals(UnitChangeEvent.CHANGED_TEMPERATURE_UNIT, posted.get(0));
        settings.onBackPressed();

        main.restart().resume();
        shadowOf(getMainLooper()).idle();
        int fahrenheit = Integer.parseInt(temperature.getText().toString().replace("\u00B0", ""));
        // Allows 1.8 either way for the whole-degree Celsius reading: 30 °C gives 86 °F, so any
        // value from 84.2 to 87.8 passes.
        assertEquals(celsius * 1.8 + 32, fahrenheit, 1.8);
    }

    @Test
    public void storedUnitSetsTheLabelAndUnknownFallsBackToCelsius() throws Exception {
        // Writes the preference that the unit is read from, directly, before Settings opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("unit_temperature", "F").commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("fahrenheit", ((TextView) settings.findViewById(R.id.temp_unit)).getText().toString());
        assertEquals(1, unitDialog(settings, -1));
        // A stored value that names no unit reads back as Celsius.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("unit_temperature", "K").commit();
        assertEquals(TemperatureUnit.C, AppPreferences.getInstance(app).getTemperatureUnit());
    }
}
