/*
 * Models the wind as a direction object and a speed ItemWeather, both carried through a Parcel.
 * WindDetail writes them as nested parcelables in that order and reads them back the same way.
 */
package talsatra.vn.app.oneweather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wind direction and speed.
 */
public class WindDetail implements Parcelable {
    /**
     * The field shares its name with the nested type; in type positions and in the class literal
     * Direction.class, the name means the type.
     */
    private Direction Direction;
    private ItemWeather Speed;

    public WindDetail() {
    }

    private WindDetail(Parcel in) {
        // Direction is read before Speed, matching writeToParcel; either may be null and then
        // comes back null.
        Direction = in.readParcelable(Direction.class.getClassLoader());
        Speed = in.readParcelable(ItemWeather.class.getClassLoader());
    }

    public Direction getDirection() {
        return Direction;
    }

    public ItemWeather getSpeed() {
        return Speed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Direction, 0);
        dest.writeParcelable(Speed, 0);
    }

    public static final Creator<WindDetail> CREATOR = new Creator<WindDetail>() {
        @Override
        public WindDetail createFromParcel(Parcel source) {
            return new WindDetail(source);
        }

        @Override
        public WindDetail[] newArray(int size) {
            return new WindDetail[size];
        }
    };

    /**
     * Direction the wind comes from, as a short compass name, e.g. "SW".
     */
    public static class Direction implements Parcelable {
        /**
         * The only field, so the parcel holds just this string, which may be null.
         */
        private String Localized;

        public Direction() {
        }

        private Direction(Parcel in) {
            Localized = in.readString();
        }

        public String getLocalized() {
            return Localized;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Localized);
        }

        /**
         * Used by the enclosing WindDetail's readParcelable call to rebuild the direction.
         */
        public static final Creator<Direction> CREATOR = new Creator<Direction>() {
            @Override
            public Direction createFromParcel(Parcel source) {
                return new Direction(source);
            }

            @Override
            public Direction[] newArray(int size) {
                return new Direction[size];
            }
        };
    }
}
