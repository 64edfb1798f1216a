/*
 * Parcelable snapshot of current conditions. It holds an epoch time, a weather text, an icon
 * number, relative humidity as a float, a WindDetail and eleven ItemWeather readings, such as
 * temperature, real feel, dew point, visibility, ceiling and pressure. Getters and setters expose
 * each field directly. writeToParcel and the private parcel constructor move the object across a
 * Parcel field by field in one fixed order.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CurrentWeather : class store current weather detail
 */
public class CurrentWeather implements Parcelable {
    /**
     * Written and read as a long, first of all the fields in the parcel.
     */
    private long EpochTime;
    private String WeatherText;
    /**
     * Kept as received. Nothing here checks its range.
     */
    private int WeatherIcon;
    private ItemWeather Temperature;
    private ItemWeather RealFeelTemperature;
    private ItemWeather RealFeelTemperatureShade;
    /**
     * The one reading kept as a bare float rather than an ItemWeather. It stays 0 when never set.
     */
    private float RelativeHumidity;
    private ItemWeather DewPoint;
    /**
     * Uses WindDetail, read back with that class's loader, unlike the ItemWeather fields.
     */
    private WindDetail Wind;
    private ItemWeather Visibility;
    private ItemWeather Ceiling;
    private ItemWeather Pressure;
    private ItemWeather PressureTendency;
    private ItemWeather WetBulbTemperature;
    private ItemWeather WindChillTemperature;
    private ItemWeather ApparentTemperature;

    /**
     * Leaves every object field null and every number zero. writeToParcel then writes those nulls
     * as they are.
     */
    public CurrentWeather() {
    }

    public long getEpochTime() {
        return EpochTime;
    }

    public void setEpochTime(long epochTime) {
        EpochTime = epochTime;
    }

    public String getWeatherText() {
        return WeatherText;
    }

    public void setWeatherText(String weatherText) {
        WeatherText = weatherText;
    }

    public int getWeatherIcon() {
        return WeatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        WeatherIcon = weatherIcon;
    }

    public ItemWeather getTemperature() {
        return Temperature;
    }

    public void setTemperature(ItemWeather temperature) {
        Temperature = temperature;
    }

    public ItemWeather getRealFeelTemperature() {
        return RealFeelTemperature;
    }

    public void setRealFeelTemperature(ItemWeather realFeelTemperature) {
        RealFeelTemperature = realFeelTemperature;
    }

    public ItemWeather getRealFeelTemperatureShade() {
        return RealFeelTemperatureShade;
    }

    public void setRealFeelTemperatureShade(ItemWeather realFeelTemperatureShade) {
        RealFeelTemperatureShade = realFeelTemperatureShade;
    }

    /**
     * Returns the raw float with no unit object attached.
     */
    public float getRelativeHumidity() {
        return RelativeHumidity;
    }

    public void setRelativeHumidity(float relativeHumidity) {
        RelativeHumidity = relativeHumidity;
    }

    public ItemWeather getDewPoint() {
        return DewPoint;
    }

    public void setDewPoint(ItemWeather dewPoint) {
        DewPoint = dewPoint;
    }

    public WindDetail getWind() {
        return Wind;
    }

    public void setWind(WindDetail wind) {
        Wind = wind;
    }

    public ItemWeather getVisibility() {
        return Visibility;
    }

    public void setVisibility(ItemWeather visibility) {
        Visibility = visibility;
    }

    public ItemWeather getCeiling() {
        return Ceiling;
    }

    public void setCeiling(ItemWeather ceiling) {
        Ceiling = ceiling;
    }

    public ItemWeather getPressure() {
        return Pressure;
    }

    public void setPressure(ItemWeather pressure) {
        Pressure = pressure;
    }

    public ItemWeather getPressureTendency() {
        return PressureTendency;
    }

    public void setPressureTendency(ItemWeather pressureTendency) {
        PressureTendency = pressureTendency;
    }

    public ItemWeather getWetBulbTemperature() {
        return WetBulbTemperature;
    }

    public void setWetBulbTemperature(ItemWeather wetBulbTemperature) {
        WetBulbTemperature = wetBulbTemperature;
    }

    public ItemWeather getWindChillTemperature() {
        return WindChillTemperature;
    }

    public void setWindChillTemperature(ItemWeather windChillTemperature) {
        WindChillTemperature = windChillTemperature;
    }

    public ItemWeather getApparentTemperature() {
        return ApparentTemperature;
    }

    public void setApparentTemperature(ItemWeather apparentTemperature) {
        ApparentTemperature = apparentTemperature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is: time, text, icon, three temperature readings, humidity, dew point, wind, then
        // the remaining seven readings. The constructor below must read in this same order, or
        // each later field receives another field's data.
        dest.writeLong(EpochTime);
        dest.writeString(WeatherText);
        dest.writeInt(WeatherIcon);
        dest.writeParcelable(Temperature, 0);
        dest.writeParcelable(RealFeelTemperature, 0);
        dest.writeParcelable(RealFeelTemperatureShade, 0);
        // Humidity sits between parcelables as a raw float. Moving it on one side only would
        // misalign every read after it.
        dest.writeFloat(RelativeHumidity);
        dest.writeParcelable(DewPoint, 0);
        dest.writeParcelable(Wind, 0);
        dest.writeParcelable(Visibility, 0);
        dest.writeParcelable(Ceiling, 0);
        dest.writeParcelable(Pressure, 0);
        dest.writeParcelable(PressureTendency, 0);
        dest.writeParcelable(WetBulbTemperature, 0);
        dest.writeParcelable(WindChillTemperature, 0);
        dest.writeParcelable(ApparentTemperature, 0);
    }

    /**
     * Each nested reading is rebuilt through its class's loader. A null written by writeToParcel
     * comes back as null.
     */
    private CurrentWeather(Parcel in) {
        EpochTime = in.readLong();
        WeatherText = in.readString();
        WeatherIcon = in.readInt();
        Temperature = in.readParcelable(ItemWeather.class.getClassLoader());
        RealFeelTemperature = in.readParcelable(ItemWeather.class.getClassLoader());
        RealFeelTemperatureShade = in.readParcelable(ItemWeather.class.getClassLoader());
        RelativeHumidity = in.readFloat();
        DewPoint = in.readParcelable(ItemWeather.class.getClassLoader());
        Wind = in.readParcelable(WindDetail.class.getClassLoader());
        Visibility = in.readParcelable(ItemWeather.class.getClassLoader());
        Ceiling = in.readParcelable(ItemWeather.class.getClassLoader());
        Pressure = in.readParcelable(ItemWeather.class.getClassLoader());
        PressureTendency = in.readParcelable(ItemWeather.class.getClassLoader());
        WetBulbTemperature = in.readParcelable(ItemWeather.class.getClassLoader());
        WindChillTemperature = in.readParcelable(ItemWeather.class.getClassLoader());
        ApparentTemperature = in.readParcelable(ItemWeather.class.getClassLoader());
    }

    /**
     * Lets Parcel and Bundle rebuild a CurrentWeather. newArray creates typed arrays of the
     * requested size.
     */
    public static final Creator<CurrentWeather> CREATOR = new Creator<CurrentWeather>() {
        @Override
        public CurrentWeather createFromParcel(Parcel source) {
            return new CurrentWeather(source);
        }

        @Override
        public CurrentWeather[] newArray(int size) {
            return new CurrentWeather[size];
        }
    };
}
