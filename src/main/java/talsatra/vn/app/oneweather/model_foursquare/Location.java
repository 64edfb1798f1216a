/*
 * Carries a venue's address parts, coordinates and distance, and flattens them into a Parcel and
 * back. The write and read sequences pair up field by field, so a field added to one must go in at
 * the same spot in the other.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {

    private String address;
    private double lat, lng;
    private float distance;
    private String crossStreet, city, state, country, postalCode;
    private String[] formattedAddress;

    public Location() {
    }

    private Location(Parcel parcel) {
        this.address = parcel.readString();
        this.crossStreet = parcel.readString();
        // The read order follows writeToParcel, not the field declarations: crossStreet comes
        // right after address, and the two coordinates come before distance.
        this.lat = parcel.readDouble();
        this.lng = parcel.readDouble();
        this.distance = parcel.readFloat();
        this.city = parcel.readString();
        this.state = parcel.readString();
        this.country = parcel.readString();
        this.postalCode = parcel.readString();
        // createStringArray builds a new array from the length and strings that writeStringArray
        // stored at the end of the sequence.
        this.formattedAddress = parcel.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.crossStreet);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);

        dest.writeFloat(this.distance);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.postalCode);

        dest.writeStringArray(this.formattedAddress);
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
