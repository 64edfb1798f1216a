/*
 * Base fragment that, in onCreate, copies the language, city, photo location and status bar color
 * from its arguments bundle into protected fields for subclasses to read.
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import talsatra.vn.app.oneweather.model.City;

public class ArgumentsFragment extends Fragment {
    protected City city;
    protected String language;
    protected String photoLocation;
    protected int statusBarColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    protected void loadArguments() {
        // Arguments must be set before onCreate, or args is null here and the next line throws.
        // Missing keys give null strings, a null city and a color of 0.
        Bundle args = getArguments();
        language = args.getString("language");
        city = args.getParcelable("city");
        photoLocation = args.getString("photo_location");
        statusBarColor = args.getInt("status_bar_color");
    }
}
