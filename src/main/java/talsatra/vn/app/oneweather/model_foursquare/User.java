/*
 * Holds an author's first name, last name and photo, carries them through a Parcel as two strings
 * and then a nested Photo, and joins the names into one display name on demand.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable author of a tip.
 */
public class User implements Parcelable {

    private String firstName, lastName;
    private Photo photo;

    public User() {
    }

    private User(Parcel parcel) {
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        // Photo here is the class of this same package; a user with no photo reads back as null.
        this.photo = parcel.readParcelable(Photo.class.getClassLoader());
    }

    /**
     * First and last name joined by a space. Foursquare may leave the last name out, and then the
     * first name is returned alone.
     */
    public String getName() {
        // For example, "Ann" and "Lee" give "Ann Lee", and "Ann" with a null last name gives
        // "Ann".
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    public Photo getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeParcelable(this.photo, 0);
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
