/*
 * Models one forecast day as a tree of Parcelable parts. WeatherDay holds the date, the hours of
 * sun and four nested objects. RiseSet holds two epoch times, TemperatureRange holds two
 * ItemWeather values, and DayPart holds an icon, two phrases, the wind and the hours of rain. Each
 * class writes its fields in a fixed order, and its private Parcel constructor reads them back in
 * exactly that order, handing nested objects to their own CREATOR through readParcelable. A null
 * nested object survives the trip as null.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the daily forecast: temperature range, sun and moon times, and the day and night
 * forecasts. Epoch values are in seconds.
 */
public class WeatherDay implements Parcelable {
    /**
     * java.util.Date expects milliseconds, so multiply by 1000 first: 1500000000 here becomes
     * 1500000000000 there.
     */
    private long EpochDate;
    private RiseSet Sun;
    private RiseSet Moon;
    private TemperatureRange Temperature;
    /**
     * A fraction of hours, so 7.5 means seven and a half hours.
     */
    private float HoursOfSun;
    private DayPart Day;
    private DayPart Night;

    public WeatherDay() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private WeatherDay(Parcel in) {
        EpochDate = in.readLong();
        // Sun and Moon share one type, so reading them in the wrong order would raise no error but
        // would swap the rise and set times between the two.
        Sun = in.readParcelable(RiseSet.class.getClassLoader());
        Moon = in.readParcelable(RiseSet.class.getClassLoader());
        Temperature = in.readParcelable(TemperatureRange.class.getClassLoader());
        // This float sits between parcelables; reading it at any other point would misread the
        // bytes of every field after it.
        HoursOfSun = in.readFloat();
        Day = in.readParcelable(DayPart.class.getClassLoader());
        Night = in.readParcelable(DayPart.class.getClassLoader());
    }

    public long getEpochDate() {
        return EpochDate;
    }

    public RiseSet getSun() {
        return Sun;
    }

    public RiseSet getMoon() {
        return Moon;
    }

    public TemperatureRange getTemperature() {
        return Temperature;
    }

    public float getHoursOfSun() {
        return HoursOfSun;
    }

    public DayPart getDay() {
        return Day;
    }

    public DayPart getNight() {
        return Night;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable stores the class name before the data, which is what lets
        // readParcelable find the matching CREATOR on the reading side.
        dest.writeLong(EpochDate);
        dest.writeParcelable(Sun, 0);
        dest.writeParcelable(Moon, 0);
        // Temperature goes third, after Sun and Moon, and the constructor reads it third.
        dest.writeParcelable(Temperature, 0);
        dest.writeFloat(HoursOfSun);
        dest.writeParcelable(Day, 0);
        dest.writeParcelable(Night, 0);
    }

    public static final Creator<WeatherDay> CREATOR = new Creator<WeatherDay>() {
        @Override
        public WeatherDay createFromParcel(Parcel source) {
            return new WeatherDay(source);
        }

        @Override
        public WeatherDay[] newArray(int size) {
            return new WeatherDay[size];
        }
    };

    /**
     * Rise and set times of the sun or the moon, in epoch seconds.
     */
    public static class RiseSet implements Parcelable {
        /**
         * Unset times stay 0, which is the epoch itself rather than a marker for a missing time.
         */
        private long EpochRise;
        private long EpochSet;

        public RiseSet() {
        }

        /**
         * Reads the rise time, then the set time, matching writeToParcel.
         */
        private RiseSet(Parcel in) {
            EpochRise = in.readLong();
            EpochSet = in.readLong();
        }

        public long getEpochRise() {
            return EpochRise;
        }

        public long getEpochSet() {
            return EpochSet;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(EpochRise);
            dest.writeLong(EpochSet);
        }

        public static final Creator<RiseSet> CREATOR = new Creator<RiseSet>() {
            @Override
            public RiseSet createFromParcel(Parcel source) {
                return new RiseSet(source);
            }

            @Override
            public RiseSet[] newArray(int size) {
                return new RiseSet[size];
            }
        };
    }

    /**
     * Lowest and highest temperature of the day.
     */
    public static class TemperatureRange implements Parcelable {
        /**
         * Each bound is a full ItemWeather with its own Value and Unit; a bound absent from the
         * object stays null and is parcelled as null.
         */
        private ItemWeather Minimum;
        private ItemWeather Maximum;

        public TemperatureRange() {
        }

        /**
         * Minimum is read before Maximum; both share one type, so a mismatch with writeToParcel
         * would swap them silently.
         */
        private TemperatureRange(Parcel in) {
            Minimum = in.readParcelable(ItemWeather.class.getClassLoader());
            Maximum = in.readParcelable(ItemWeather.class.getClassLoader());
        }

        public ItemWeather getMinimum() {
            return Minimum;
        }

        public ItemWeather getMaximum() {
            return Maximum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(Minimum, 0);
            dest.writeParcelable(Maximum, 0);
        }

        public static final Creator<TemperatureRange> CREATOR = new Creator<TemperatureRange>() {
            @Override
            public TemperatureRange createFromParcel(Parcel source) {
                return new TemperatureRange(source);
            }

            @Override
            public TemperatureRange[] newArray(int size) {
                return new TemperatureRange[size];
            }
        };
    }

    /**
     * Forecast for the day or the night half of a day.
     */
    public static class DayPart implements Parcelable {
        /**
         * Icon is a number paired with the short text in IconPhrase; LongPhrase holds the longer
         * text.
         */
        private int Icon;
        private String IconPhrase;
        private String LongPhrase;
        private WindDetail Wind;
        /**
         * Fractional hours, like HoursOfSun in the enclosing day.
         */
        private float HoursOfRain;

        public DayPart() {
        }

        /**
         * Same order as writeToParcel: the int, the two strings, the wind object, then the float.
         */
        private DayPart(Parcel in) {
            Icon = in.readInt();
            IconPhrase = in.readString();
            LongPhrase = in.readString();
            Wind = in.readParcelable(WindDetail.class.getClassLoader());
            HoursOfRain = in.readFloat();
        }

        public int getIcon() {
            return Icon;
        }

        public String getIconPhrase() {
            return IconPhrase;
        }

        public String getLongPhrase() {
            return LongPhrase;
        }

        public WindDetail getWind() {
            return Wind;
        }

        public float getHoursOfRain() {
            return HoursOfRain;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Wind is written with flags 0 and may be null; it comes back null then.
            dest.writeInt(Icon);
            dest.writeString(IconPhrase);
            dest.writeString(LongPhrase);
            dest.writeParcelable(Wind, 0);
            dest.writeFloat(HoursOfRain);
        }

        public static final Creator<DayPart> CREATOR = new Creator<DayPart>() {
            @Override
            public DayPart createFromParcel(Parcel source) {
                return new DayPart(source);
            }

            @Override
            public DayPart[] newArray(int size) {
                return new DayPart[size];
            }
        };
    }
}
