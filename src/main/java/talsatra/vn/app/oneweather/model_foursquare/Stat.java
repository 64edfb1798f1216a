/*
 * Lets a venue carry its stats object through a Parcel with no data kept; each read yields a new
 * empty Stat.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable visit counts of a venue. The app reads none of them, so none is kept.
 */
public class Stat implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because createFromParcel reads nothing; a field added later needs both a
     * write and a read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
        public Stat createFromParcel(Parcel source) {
            return new Stat();
        }

        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
