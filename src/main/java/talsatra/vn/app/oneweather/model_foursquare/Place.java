/*
 * Bundles a venue, its tips and a summary into one Parcelable record. The venue is written as a
 * nested Parcelable and the tips as a typed list, and the private constructor reads them back in
 * that same order.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Place implements Parcelable {

    private Venue venue;
    /**
     * Initialised empty so readTypedList has a list to fill, and getTips returns a list for
     * instances built by either constructor.
     */
    private List<Tip> tips = new ArrayList<Tip>();
    private String summary;

    public Place() {
    }

    private Place(Parcel parcel) {
        // Venue's class loader is passed so readParcelable can resolve the class name that
        // writeParcelable stored ahead of the venue's data.
        this.venue = parcel.readParcelable(Venue.class.getClassLoader());
        parcel.readTypedList(tips, Tip.CREATOR);
        this.summary = parcel.readString();
    }

    public Venue getVenue() {
        return venue;
    }

    public List<Tip> getTips() {
        return tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.venue, 0);
        dest.writeTypedList(this.tips);
        dest.writeString(this.summary);
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
