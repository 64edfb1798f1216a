/*
 * Parcelable holder for an administrative area: ID, localized and English names and types, level
 * and country ID. The capitalized field names are the keys Gson uses when a City holding this area
 * is serialized. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdministrativeArea implements Parcelable {
    private String ID;
    private String LocalizedName;
    private String EnglishName;
    private int Level;
    private String LocalizedType;
    private String EnglishType;
    private String CountryID;
    /**
     * Leaves every string null and Level at zero.
     */
    public AdministrativeArea() {

    }

    /**
     * The order must match writeToParcel: three strings, Level as an int, then three more strings.
     * Swapping any read shifts every field after it.
     */
    private AdministrativeArea(Parcel in) {
        ID = in.readString();
        LocalizedName = in.readString();
        EnglishName = in.readString();
        Level = in.readInt();
        LocalizedType = in.readString();
        EnglishType = in.readString();
        CountryID = in.readString();
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLocalizedName() {
        return LocalizedName;
    }

    public void setLocalizedName(String localizedName) {
        LocalizedName = localizedName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getLocalizedType() {
        return LocalizedType;
    }

    public void setLocalizedType(String localizedType) {
        LocalizedType = localizedType;
    }

    public String getEnglishType() {
        return EnglishType;
    }

    public void setEnglishType(String englishType) {
        EnglishType = englishType;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    /**
     * Returns EnglishName unless it is null, then LocalizedName. An empty English name is still
     * returned, unlike City.getName, which tests for length.
     */
    public String getName() {
        return EnglishName == null ? LocalizedName : EnglishName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(LocalizedName);
        dest.writeString(EnglishName);
        dest.writeInt(Level);
        dest.writeString(LocalizedType);
        dest.writeString(EnglishType);
        dest.writeString(CountryID);
    }

    /**
     * City's parcel constructor uses this through readParcelable to rebuild the area.
     */
    public static final Parcelable.Creator<AdministrativeArea> CREATOR = new Parcelable.Creator<AdministrativeArea>() {
        @Override
        public AdministrativeArea createFromParcel(Parcel source) {
            return new AdministrativeArea(source);
        }

        @Override
        public AdministrativeArea[] newArray(int size) {
            return new AdministrativeArea[size];
        }
    };
}
