/*
 * Reads and writes app settings kept in the default shared preferences: the icon set, the update
 * interval and the temperature unit. The first getInstance call creates the single instance, the
 * preferences and one editor kept for later writes. Later calls ignore their context.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

public class AppPreferences {
    private static AppPreferences instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private final String unitTemperatureKey = "unit_temperature";
    private final String iconSetKey = "icon_set";
    private final String timeToUpdateKey = "time_to_update";
    private final String showNotificationKey = "show_notification";

    private AppPreferences() {

    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences();
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        }
        return instance;
    }

    public String getIconSet() {
        String defaultSet = "chameleon";
        return preferences.getString(iconSetKey, defaultSet);
    }

    public long getUpdateInterval() {
        // Defaults to 15 minutes, which is 900000 ms, when nothing is stored.
        return preferences.getLong(timeToUpdateKey, DateUtils.MINUTE_IN_MILLIS * 15);
    }

    public TemperatureUnit getTemperatureUnit() {
        String temperatureUnit = preferences.getString(unitTemperatureKey, TemperatureUnit.C.toString());
        // Any stored text other than the name of F, including an unknown value, resolves to C.
        return temperatureUnit.equals(TemperatureUnit.F.toString()) ? TemperatureUnit.F : TemperatureUnit.C;
    }

    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        // commit writes the value synchronously before returning.
        editor.putString(unitTemperatureKey, temperatureUnit.toString()).commit();
    }
}
