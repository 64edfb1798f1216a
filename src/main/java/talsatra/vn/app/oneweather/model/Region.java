package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable region (continent) that belongs to a city.
 */
public class Region implements Parcelable {
    private String ID;
    private String LocalizedName;
    private String EnglishName;

    public Region() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private Region(Parcel in) {
        ID = in.readString();
        LocalizedName = in.readString();
        EnglishName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(LocalizedName);
        dest.writeString(EnglishName);
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
