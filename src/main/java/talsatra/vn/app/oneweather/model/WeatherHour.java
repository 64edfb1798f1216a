/*
 * Models one forecast hour and carries it through a Parcel. It holds a timestamp, an icon number
 * and phrase, several ItemWeather readings, the wind, the humidity, the UV text and the rain
 * chance. writeToParcel and the private constructor list the twelve fields in the same order, and
 * nested objects go through their own CREATOR via readParcelable.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the hourly forecast. EpochDateTime is in seconds.
 */
public class WeatherHour implements Parcelable {
    /**
     * java.util.Date expects milliseconds, so 1500000000 here is 1500000000000 there.
     */
    private long EpochDateTime;
    private int WeatherIcon;
    private String IconPhrase;
    private ItemWeather Temperature;
    private ItemWeather RealFeelTemperature;
    private ItemWeather DewPoint;
    private WindDetail Wind;
    private int RelativeHumidity;
    private ItemWeather Visibility;
    private String UVIndexText;
    /**
     * Stored as a float and passed through unchanged; this class does no scaling of it.
     */
    private float RainProbability;
    private ItemWeather Rain;

    public WeatherHour() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private WeatherHour(Parcel in) {
        EpochDateTime = in.readLong();
        WeatherIcon = in.readInt();
        IconPhrase = in.readString();
        // The ItemWeather fields are interleaved with ints, strings and a float; their positions
        // must match writeToParcel exactly, or every later field reads shifted data.
        Temperature = in.readParcelable(ItemWeather.class.getClassLoader());
        RealFeelTemperature = in.readParcelable(ItemWeather.class.getClassLoader());
        DewPoint = in.readParcelable(ItemWeather.class.getClassLoader());
        Wind = in.readParcelable(WindDetail.class.getClassLoader());
        RelativeHumidity = in.readInt();
        Visibility = in.readParcelable(ItemWeather.class.getClassLoader());
        UVIndexText = in.readString();
        RainProbability = in.readFloat();
        Rain = in.readParcelable(ItemWeather.class.getClassLoader());
    }

    public long getEpochDateTime() {
        return EpochDateTime;
    }

    public int getWeatherIcon() {
        return WeatherIcon;
    }

    public String getIconPhrase() {
        return IconPhrase;
    }

    public ItemWeather getTemperature() {
        return Temperature;
    }

    public ItemWeather getRealFeelTemperature() {
        return RealFeelTemperature;
    }

    public ItemWeather getDewPoint() {
        return DewPoint;
    }

    public WindDetail getWind() {
        return Wind;
    }

    public int getRelativeHumidity() {
        return RelativeHumidity;
    }

    public ItemWeather getVisibility() {
        return Visibility;
    }

    public String getUVIndexText() {
        return UVIndexText;
    }

    public float getRainProbability() {
        return RainProbability;
    }

    public ItemWeather getRain() {
        return Rain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Moving a field here needs the same move in the constructor; adding a field needs a write
        // and a read at matching positions.
        dest.writeLong(EpochDateTime);
        dest.writeInt(WeatherIcon);
        dest.writeString(IconPhrase);
        dest.writeParcelable(Temperature, 0);
        dest.writeParcelable(RealFeelTemperature, 0);
        dest.writeParcelable(DewPoint, 0);
        dest.writeParcelable(Wind, 0);
        dest.writeInt(RelativeHumidity);
        dest.writeParcelable(Visibility, 0);
        dest.writeString(UVIndexText);
        dest.writeFloat(RainProbability);
        dest.writeParcelable(Rain, 0);
    }

    /**
     * Lets readParcelable and typed arrays rebuild WeatherHour objects from a Parcel.
     */
    public static final Creator<WeatherHour> CREATOR = new Creator<WeatherHour>() {
        @Override
        public WeatherHour createFromParcel(Parcel source) {
            return new WeatherHour(source);
        }

        @Override
        public WeatherHour[] newArray(int size) {
            return new WeatherHour[size];
        }
    };
}
