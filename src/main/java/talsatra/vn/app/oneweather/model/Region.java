/*
 * Lets a city carry its region object through a Parcel with no data: writing adds nothing, and
 * reading returns a new empty Region.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable region (continent) that belongs to a city. The app reads none of its fields, so
 * none is kept.
 */
public class Region implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with createFromParcel, which reads nothing; a new field needs a write here
     * and a matching read there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region();
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
