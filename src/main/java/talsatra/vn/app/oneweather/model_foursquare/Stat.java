package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable visit counts of a venue.
 */
public class Stat implements Parcelable {

    private int checkinsCount, usersCount, tipCount;

    public Stat() {
    }

    private Stat(Parcel parcel) {
        this.checkinsCount = parcel.readInt();
        this.usersCount = parcel.readInt();
        this.tipCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.checkinsCount);
        dest.writeInt(this.usersCount);
        dest.writeInt(this.tipCount);
    }

    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
        public Stat createFromParcel(Parcel source) {
            return new Stat(source);
        }

        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
