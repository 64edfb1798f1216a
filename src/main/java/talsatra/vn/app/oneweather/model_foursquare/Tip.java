/*
 * Holds a tip's text and its author, and carries both through a Parcel: the text as a string, then
 * the User as a nested parcelable.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable tip: a short text left by a user about a venue.
 */
public class Tip implements Parcelable {

    private String text;
    private User user;

    public Tip() {
    }

    private Tip(Parcel parcel) {
        this.text = parcel.readString();
        // User's class loader lets readParcelable find User.CREATOR; a tip with no user comes back
        // with user null.
        this.user = parcel.readParcelable(User.class.getClassLoader());
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // Written after the text, in the same position the constructor reads it.
        dest.writeParcelable(this.user, 0);
    }

    public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }

        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
