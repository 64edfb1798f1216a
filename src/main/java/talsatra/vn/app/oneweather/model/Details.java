package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable details of a city: its key and weather station.
 */
public class Details implements Parcelable {
    private String Key;
    private String StationCode;

    public Details() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private Details(Parcel in) {
        Key = in.readString();
        StationCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Key);
        dest.writeString(StationCode);
    }

    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel source) {
            return new Details(source);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };
}
