/*
 * Lists places near a coordinate, fetched through FoursquareApiProvider's explorer call.
 * newInstance packs the City, a latitude and a longitude into the arguments, and onCreate unpacks
 * them. onCreateView binds the ListView, builds a PlaceAdapter over the places list and starts the
 * request. Before the request, a coordinate equal to Explorer.OUT_LAT_LON is replaced by the
 * city's own position. A successful answer refills the shared list from the first group's items
 * and notifies the adapter, and failures are ignored. onResume separately shows a toast whenever a
 * stored access token is present.
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.Explorer;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.adapter.PlaceAdapter;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model_foursquare.Place;
import talsatra.vn.app.oneweather.net.FoursquareApiProvider;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.PreferenceStore;

public class PlacesFragment extends Fragment {

    private static final String EXTRA_CITY = "city";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";

    @BindView(R.id.list)
    ListView mListView;
    private City city;
    private double latitude;
    private double longitude;
    private PlaceAdapter adapter;
    /**
     * The adapter holds this same list, so the callback must refill it rather than assign a new
     * one.
     */
    private ArrayList<Place> places = new ArrayList<Place>();

    public static PlacesFragment newInstance(City city, double latitude, double longitude) {
        PlacesFragment fragment = new PlacesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CITY, city);
        bundle.putDouble(EXTRA_LATITUDE, latitude);
        bundle.putDouble(EXTRA_LONGITUDE, longitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        city = getArguments().getParcelable(EXTRA_CITY);
        latitude = getArguments().getDouble(EXTRA_LATITUDE);
        longitude = getArguments().getDouble(EXTRA_LONGITUDE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_places, container, false);
        ButterKnife.bind(this, rootView);
        adapter = new PlaceAdapter(getActivity(), places);
        mListView.setAdapter(adapter);
        loadPlaces();
        return rootView;
    }

    private void loadPlaces() {
        // Formatting happens after resolution, so the request never carries the OUT_LAT_LON marker
        // itself.
        FoursquareApiProvider.getFoursquareApi().explorer(
                AppUtils.formatCoordinates(resolveLatitude(), resolveLongitude()),
                1000,
                "YOUR_FOURSQUARE_CLIENT_ID",
                "YOUR_FOURSQUARE_CLIENT_SECRET",
                "20150504",
                new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject o, Response response) {
                        handleResponse(o, response);
                    }

                    public void handleResponse(JsonElement json,
                                               Response response) {
                        // The code checked here is the meta.code field inside the body, not the
                        // HTTP status; any value other than 200 leaves the list untouched.
                        if (json.getAsJsonObject().get("meta").getAsJsonObject().get("code").getAsInt() == HttpURLConnection.HTTP_OK) {
                            // Only the items of the first group are used; an answer with an empty
                            // groups array makes get(0) throw.
                            JsonElement placeObject = json.getAsJsonObject().get("response").getAsJsonObject().get("groups").getAsJsonArray().get(0).getAsJsonObject().get("items");
                            final Gson gson = new Gson();
                            List<Place> foundPlaces = gson.fromJson(placeObject, new TypeToken<List<Place>>() {
                            }.getType());
                            // This refills the list the adapter was built over, then notifies it. A
                            // view built again asks again, and its answer replaces the places.
                            places.clear();
                            places.addAll(foundPlaces);
                            adapter.notifyDataSetChanged();
                            Log.i("size place", "" + places.size());
                        }
                    }

                    // Failures are dropped silently, so the list keeps its previous places.
                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
    }

    // 200 marks a missing coordinate; the city's own position is used instead
    private double resolveLatitude() {
        return latitude == Explorer.OUT_LAT_LON ? city.getGeoPosition().getLatitude() : latitude;
    }

    /**
     * Same substitution as resolveLatitude, taking the city's longitude when the marker is
     * present.
     */
    public double resolveLongitude() {
        return longitude == Explorer.OUT_LAT_LON ? city.getGeoPosition().getLongitude() : longitude;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-empty stored access token counts as logged in, and the toast repeats on every
        // resume while it stays set.
        if (PreferenceStore.getInstance(getActivity()).getAccessToken().length() > 0) {
            Toast.makeText(getActivity(), "logined", Toast.LENGTH_SHORT).show();
        }
    }
}
