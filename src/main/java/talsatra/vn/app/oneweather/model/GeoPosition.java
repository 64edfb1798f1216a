/*
 * Holds a latitude and longitude in degrees and carries them through a Parcel as two doubles,
 * written and read in the same order.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable position of a city in degrees.
 */
public class GeoPosition implements Parcelable {
    /**
     * Unset fields stay 0.0, which cannot be told apart from a real position at 0 degrees.
     */
    private double Latitude;
    private double Longitude;

    public GeoPosition() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private GeoPosition(Parcel in) {
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude goes first, and the constructor reads it first; changing the order on one side
        // alone would swap the two coordinates without any error.
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }

    public static final Parcelable.Creator<GeoPosition> CREATOR = new Parcelable.Creator<GeoPosition>() {
        @Override
        public GeoPosition createFromParcel(Parcel source) {
            return new GeoPosition(source);
        }

        @Override
        public GeoPosition[] newArray(int size) {
            return new GeoPosition[size];
        }
    };
}
