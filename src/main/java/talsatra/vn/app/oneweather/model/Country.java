/*
 * Holds a country's localized and English names and carries them through a Parcel, writing and
 * reading the two strings in the same order.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable country that belongs to a city.
 */
public class Country implements Parcelable {
    private String LocalizedName;
    private String EnglishName;

    public Country() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private Country(Parcel in) {
        // Either name may be null; Parcel carries null strings, so a missing name comes back null.
        LocalizedName = in.readString();
        EnglishName = in.readString();
    }

    public String getLocalizedName() {
        return LocalizedName;
    }

    /**
     * The English name is preferred, and the localized name is used only when the English one is
     * null, as in AdministrativeArea.
     */
    public String getName() {
        // For example, English "Vietnam" with any localized name gives "Vietnam"; English null
        // with localized "X" gives "X".
        return EnglishName == null ? LocalizedName : EnglishName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LocalizedName);
        dest.writeString(EnglishName);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
