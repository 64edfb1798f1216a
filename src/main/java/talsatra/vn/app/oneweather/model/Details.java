/*
 * Lets a city carry its details object through a Parcel without storing any data: writing adds
 * nothing, and reading creates an empty instance.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable details of a city (its key and weather station). The app reads none of them, so
 * none is kept.
 */
public class Details implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so createFromParcel reads nothing; a field added later must be written here
     * and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel source) {
            return new Details();
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };
}
