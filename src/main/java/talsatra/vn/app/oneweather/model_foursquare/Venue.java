/*
 * Describes one venue: identity, name, location, stats, rating with its colour, link, like count,
 * verified flag, price and photo groups. Nested objects travel inside the same Parcel through
 * writeParcelable and readParcelable, so the private constructor must read every value in the
 * order writeToParcel writes it.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

public class Venue implements Parcelable {
    private String id;
    private String name;
    private int likesCount;
    private Location location;
    private Stat stats;
    private float rating;
    private String ratingColor;
    private String url;
    private boolean verified;
    private Price price;
    private VenuePhoto photos;

    public VenuePhoto getPhotos() {
        return photos;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }

    public String getRatingColor() {
        return ratingColor;
    }

    public String getUrl() {
        return url;
    }

    public Venue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeParcelable records the concrete class name before the object's data; a null
        // location is written as a marker that readParcelable turns back into null.
        dest.writeParcelable(this.location, 0);
        dest.writeParcelable(this.stats, 0);
        dest.writeFloat(this.rating);
        dest.writeString(this.ratingColor);
        dest.writeString(this.url);
        dest.writeInt(this.likesCount);
        // The flag is stored as a single byte, 1 for true and 0 for false; the constructor maps
        // any non-zero byte back to true.
        dest.writeByte(verified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.price, 0);
        dest.writeParcelable(this.photos, 0);
    }

    /**
     * Reads id, name, location, stats, rating, ratingColor, url, likesCount, verified, price and
     * photos in that order; swapping two reads would shift every later value.
     */
    private Venue(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.location = parcel.readParcelable(Location.class.getClassLoader());
        this.stats = parcel.readParcelable(Stat.class.getClassLoader());
        this.rating = parcel.readFloat();
        this.ratingColor = parcel.readString();
        this.url = parcel.readString();
        this.likesCount = parcel.readInt();
        this.verified = parcel.readByte() != 0;
        this.price = parcel.readParcelable(Price.class.getClassLoader());
        this.photos = parcel.readParcelable(VenuePhoto.class.getClassLoader());
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        public Venue createFromParcel(Parcel source) {
            return new Venue(source);
        }

        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
