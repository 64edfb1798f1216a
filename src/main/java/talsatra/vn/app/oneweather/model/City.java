/*
 * Parcelable city record from the location search. It holds nested region, country, area, time
 * zone, position and details objects, plus local selection, current and last-photo state. Gson
 * serializes it for the weather cache, and it travels between fragments and activities as a parcel
 * under the key "city". writeToParcel and the parcel constructor must list the fields in the same
 * order.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {

    /**
     * Key and both names start empty rather than null, so getName and key comparisons work on a
     * fresh instance. A null string read from a parcel can still replace them.
     */
    private String Key = "";
    private String Type;
    private int Rank;
    private String LocalizedName = "";
    private String EnglishName = "";
    private String PrimaryPostalCode;
    private Region Region;
    private Country Country;
    private AdministrativeArea AdministrativeArea;
    private TimeZone TimeZone;
    private GeoPosition GeoPosition;
    private Details Details;

    /**
     * These three fields are not search data, but writeToParcel still writes them after the nested
     * objects.
     */
    private boolean isSelected = false;
    private boolean isCurrent;

    private String lastPhoto;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getLastPhoto() {
        return lastPhoto;
    }

    public void setLastPhoto(String lastPhoto) {
        this.lastPhoto = lastPhoto;
    }


    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public City() {

    }

    /**
     * Reads in writeToParcel order. Each nested object uses its own class's loader, and any
     * non-zero flag byte means true.
     */
    private City(Parcel in) {
        Key = in.readString();
        Type = in.readString();
        Rank = in.readInt();
        LocalizedName = in.readString();
        EnglishName = in.readString();
        PrimaryPostalCode = in.readString();
        Region = in.readParcelable(Region.class.getClassLoader());
        Country = in.readParcelable(Country.class.getClassLoader());
        AdministrativeArea = in.readParcelable(AdministrativeArea.class.getClassLoader());
        TimeZone = in.readParcelable(TimeZone.class.getClassLoader());
        GeoPosition = in.readParcelable(GeoPosition.class.getClassLoader());
        Details = in.readParcelable(Details.class.getClassLoader());
        isCurrent = in.readByte() != 0;
        lastPhoto = in.readString();
        isSelected = in.readByte() != 0;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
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

    /**
     * Uses LocalizedName when it is non-empty, else EnglishName. For example, an empty localized
     * name with English "Hanoi" gives "Hanoi". LocalizedName must not be null here.
     */
    public String getName() {
        return LocalizedName.length() > 0 ? LocalizedName : EnglishName;
    }

    public String getPrimaryPostalCode() {
        return PrimaryPostalCode;
    }

    public void setPrimaryPostalCode(String primaryPostalCode) {
        PrimaryPostalCode = primaryPostalCode;
    }

    public Region getRegion() {
        return Region;
    }

    public void setRegion(Region region) {
        Region = region;
    }

    public Country getCountry() {
        return Country;
    }

    public void setCountry(Country country) {
        Country = country;
    }

    public AdministrativeArea getAdministrativeArea() {
        return AdministrativeArea;
    }

    public void setAdministrativeArea(AdministrativeArea administrativeArea) {
        AdministrativeArea = administrativeArea;
    }

    public TimeZone getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        TimeZone = timeZone;
    }

    public GeoPosition getGeoPosition() {
        return GeoPosition;
    }

    public void setGeoPosition(GeoPosition geoPosition) {
        GeoPosition = geoPosition;
    }

    public Details getDetails() {
        return Details;
    }

    public void setDetails(Details details) {
        Details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Key);
        dest.writeString(Type);
        dest.writeInt(Rank);
        dest.writeString(LocalizedName);
        dest.writeString(EnglishName);
        dest.writeString(PrimaryPostalCode);
        // Nested objects are written with flags 0 and may be null. readParcelable returns null for
        // those slots.
        dest.writeParcelable(Region, 0);
        dest.writeParcelable(Country, 0);
        dest.writeParcelable(AdministrativeArea, 0);
        dest.writeParcelable(TimeZone, 0);
        dest.writeParcelable(GeoPosition, 0);
        dest.writeParcelable(Details, 0);
        // Booleans go as single bytes, 1 or 0, in the same slots the constructor reads them from.
        dest.writeByte(isCurrent ? (byte) 1 : (byte) 0);
        dest.writeString(lastPhoto);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
