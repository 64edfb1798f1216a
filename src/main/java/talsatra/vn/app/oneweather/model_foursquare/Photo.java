/*
 * Holds the two halves of a photo url and carries them through a Parcel as two strings, prefix
 * first.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable photo. Its url is prefix + size (e.g. "300x300" or "original") + suffix.
 */
public class Photo implements Parcelable {

    /**
     * Callers build the url themselves: with prefix "p/" and suffix "/a.jpg", size "300x300" gives
     * "p/300x300/a.jpg".
     */
    private String prefix, suffix;

    public Photo() {
    }

    private Photo(Parcel parcel) {
        // Both are strings in the same order as writeToParcel; a mismatch would swap them with no
        // error.
        this.prefix = parcel.readString();
        this.suffix = parcel.readString();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prefix);
        dest.writeString(this.suffix);
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
