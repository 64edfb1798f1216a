/*
 * The two temperature units; toString gives the letter C or F.
 */
package talsatra.vn.app.oneweather.util;

public enum TemperatureUnit {
    C("C"), F("F");

    String unit;

    TemperatureUnit(String unit){
        this.unit = unit;
    }

    @Override
    public String toString() {
        return unit;
    }
}
