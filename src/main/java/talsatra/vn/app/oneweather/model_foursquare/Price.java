/*
 * Lets a venue carry its price object through a Parcel with no data kept; each read yields a new
 * empty Price.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable price level of a venue. The app reads none of its fields, so none is kept.
 */
public class Price implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty to match createFromParcel, which reads nothing; the two sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        public Price createFromParcel(Parcel source) {
            return new Price();
        }

        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
