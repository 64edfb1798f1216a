/*
 * Carries a fetch request between services as an Intent extra: a list of category names to load
 * and the city to load them for.
 */
package talsatra.vn.app.oneweather.service;

import android.os.Parcel;
import android.os.Parcelable;

import talsatra.vn.app.oneweather.model.City;

public class RequestLoad implements Parcelable {
    private String[] categories;
    private City city;

    public RequestLoad(String[] categories, City city) {
        this.categories = categories;
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    /**
     * Linear, exact, case-sensitive match. A duplicate name changes nothing, and an empty array
     * always gives false.
     */
    public boolean hasCategory(String category) {
        boolean hasCat = false;
        for (String cat : categories) {
            if (cat.equals(category)) {
                hasCat = true;
                break;
            }
        }
        return hasCat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The write order must match the private Parcel constructor, which reads the categories
        // first and then the city.
        out.writeStringArray(categories);
        out.writeParcelable(city, 0);
    }

    public static final Parcelable.Creator<RequestLoad> CREATOR = new Creator<RequestLoad>() {
        @Override
        public RequestLoad createFromParcel(Parcel parcel) {
            return new RequestLoad(parcel);
        }

        @Override
        public RequestLoad[] newArray(int i) {
            return new RequestLoad[i];
        }
    };

    private RequestLoad(Parcel in) {
        this.categories = in.createStringArray();
        this.city = in.readParcelable(City.class.getClassLoader());
    }
}
