/*
 * Formats Celsius temperatures for display in the unit chosen in AppPreferences. The first
 * getInstance call stores the preferences. Both methods read the unit on every call, so a change
 * of unit takes effect immediately.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;

public class TemperatureFormatter {
    private static TemperatureFormatter instance = null;

    private static AppPreferences settings = null;

    private TemperatureFormatter(){}

    public static TemperatureFormatter getInstance(Context context){
        if(instance == null){
            instance = new TemperatureFormatter();
            settings = AppPreferences.getInstance(context);
        }
        return instance;
    }

    //assume that all of the temperatures are in Celsius
    public String formatTemperature(float temp, boolean showUnit){
        String unit;
        if(settings.getTemperatureUnit() == TemperatureUnit.C) {
            // The cast truncates toward zero: 21.7 gives "21°C" with the unit, and -3.6 gives
            // "-3°" without it.
            unit = showUnit ? (int) temp + "\u00B0C" : (int) temp + "\u00B0";
        }else{
            // Fahrenheit is 1.8 × C + 32, truncated after conversion: 21.7 becomes 71.06 and is
            // shown as 71°F.
            temp = 1.8f * temp + 32;
            unit = showUnit ? (int) temp + "\u00B0F" : (int) temp + "\u00B0";
        }
        return unit;
    }

    public int convertTemperature(float temp){
        // Same conversion and truncation as formatTemperature, but returns the number without
        // text.
        return settings.getTemperatureUnit() == TemperatureUnit.C? (int) temp : (int) (1.8f * temp + 32);
    }
}
