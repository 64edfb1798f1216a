/*
 * Holds a value and a unit, optionally nesting another ItemWeather under Metric, and carries the
 * whole tree through a Parcel. The nested value is written and read by these same methods,
 * recursively.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A measured value with its unit. Forecasts give Value and Unit directly, while current
 * conditions nest one ItemWeather under Metric and leave their own value at 0.
 */
public class ItemWeather implements Parcelable {
    private float Value;
    private String Unit;
    private ItemWeather Metric;

    public ItemWeather() {
    }

    /**
     * Reads in the order writeToParcel writes. The nested values use this same class loader.
     */
    private ItemWeather(Parcel in) {
        Value = in.readFloat();
        Unit = in.readString();
        // A null Metric was written as a null parcelable and reads back as null, which ends the
        // recursion.
        Metric = in.readParcelable(ItemWeather.class.getClassLoader());
    }

    public float getValue() {
        return Value;
    }

    public String getUnit() {
        return Unit;
    }

    public ItemWeather getMetric() {
        return Metric;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(Value);
        dest.writeString(Unit);
        // Flags 0 asks for no special write behaviour; Metric is written last, so the constructor
        // also reads it last.
        dest.writeParcelable(Metric, 0);
    }

    public static final Creator<ItemWeather> CREATOR = new Creator<ItemWeather>() {
        @Override
        public ItemWeather createFromParcel(Parcel source) {
            return new ItemWeather(source);
        }

        @Override
        public ItemWeather[] newArray(int size) {
            return new ItemWeather[size];
        }
    };
}
