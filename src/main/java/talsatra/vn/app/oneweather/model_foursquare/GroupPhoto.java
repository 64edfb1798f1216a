/*
 * Holds one group of photos with its caption, source and total count, and passes it between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupPhoto implements Parcelable {

    private String caption, source;
    private int total;
    /**
     * Starts as an empty list so the Parcel constructor can fill it in place with readTypedList,
     * and getPhotos returns a list for an instance built by either constructor.
     */
    private List<Photo> photos = new ArrayList<Photo>();

    public GroupPhoto() {
    }

    private GroupPhoto(Parcel parcel) {
        this.caption = parcel.readString();
        this.source = parcel.readString();
        this.total = parcel.readInt();
        parcel.readTypedList(photos, Photo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caption);
        dest.writeString(this.source);
        dest.writeInt(this.total);
        dest.writeTypedList(this.photos);
    }

    public static final Parcelable.Creator<GroupPhoto> CREATOR = new Parcelable.Creator<GroupPhoto>() {
        public GroupPhoto createFromParcel(Parcel source) {
            return new GroupPhoto(source);
        }

        public GroupPhoto[] newArray(int size) {
            return new GroupPhoto[size];
        }
    };

    public List<Photo> getPhotos() {
        return photos;
    }
}
