/*
 * Wraps a count and a list of photo groups for a venue and makes them Parcelable, with each
 * GroupPhoto in the list written and read through its own CREATOR.
 */
package talsatra.vn.app.oneweather.model_foursquare;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VenuePhoto implements Parcelable {

    private int count;
    /**
     * Non-null from construction so readTypedList can fill it in place; getGroups hands out this
     * same list object, so changes made by a caller show up in the instance.
     */
    private List<GroupPhoto> groups = new ArrayList<GroupPhoto>();

    public VenuePhoto() {
    }

    private VenuePhoto(Parcel parcel) {
        this.count = parcel.readInt();
        parcel.readTypedList(groups, GroupPhoto.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList stores the list size and then each element's data, and readTypedList
        // relies on GroupPhoto.CREATOR to rebuild them.
        dest.writeTypedList(this.groups);
    }

    public static final Parcelable.Creator<VenuePhoto> CREATOR = new Parcelable.Creator<VenuePhoto>() {
        public VenuePhoto createFromParcel(Parcel source) {
            return new VenuePhoto(source);
        }

        public VenuePhoto[] newArray(int size) {
            return new VenuePhoto[size];
        }
    };

    public List<GroupPhoto> getGroups() {
        return groups;
    }
}
