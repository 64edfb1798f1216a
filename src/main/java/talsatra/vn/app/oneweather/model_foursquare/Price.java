package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable price level of a venue: tier 1 to 4, a message such as "Moderate" and the currency
 * sign.
 */
public class Price implements Parcelable {

    private int tier;
    private String message, currency;

    public Price() {
    }

    private Price(Parcel parcel) {
        this.tier = parcel.readInt();
        this.message = parcel.readString();
        this.currency = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tier);
        dest.writeString(this.message);
        dest.writeString(this.currency);
    }

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
