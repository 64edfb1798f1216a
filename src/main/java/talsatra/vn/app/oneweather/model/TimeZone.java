package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable time zone of a city. GmtOffset is in hours.
 */
public class TimeZone implements Parcelable {
    private String Code;
    private String Name;
    private float GmtOffset;

    public TimeZone() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private TimeZone(Parcel in) {
        Code = in.readString();
        Name = in.readString();
        GmtOffset = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Name);
        dest.writeFloat(GmtOffset);
    }

    public static final Parcelable.Creator<TimeZone> CREATOR = new Parcelable.Creator<TimeZone>() {
        @Override
        public TimeZone createFromParcel(Parcel source) {
            return new TimeZone(source);
        }

        @Override
        public TimeZone[] newArray(int size) {
            return new TimeZone[size];
        }
    };
}
