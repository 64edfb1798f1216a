/*
 * Shows a staggered grid of photos for a city, found by searching with the name of the city's
 * administrative area. newInstance stores the City in the arguments and onCreate reads it back.
 * onCreateView binds the grid, wraps the photos list in a PhotoAdapter and starts one search. The
 * callback parses the JSON answer into Photo objects, refills that same list and notifies the
 * adapter, so the grid updates without a new adapter. onCreate must run before onCreateView, since
 * the search reads city.
 */
package talsatra.vn.app.oneweather.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.adapter.PhotoAdapter;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model_500px.Photo;
import talsatra.vn.app.oneweather.net.PhotoApiProvider;

public class Photos500pxFragment extends Fragment {

    private static final String EXTRA_CITY = "city";
    @BindView(R.id.grid)
    StaggeredGridView mGrid;

    /**
     * Sent as the page size of every search, so it is the number of photos asked for per request.
     */
    private final int pageSize = 21;
    private City city;
    private int totalPages = 0;
    private int page = 0;
    private PhotoAdapter adapter;
    /**
     * The adapter is built over this same list, so responses refill it in place and then notify
     * the adapter.
     */
    private List<Photo> photos = new ArrayList<>();

    public static Photos500pxFragment newInstance(City city) {
        Photos500pxFragment fragment = new Photos500pxFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CITY, city);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was not made through newInstance, because getArguments is then
        // null.
        city = getArguments().getParcelable(EXTRA_CITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_photo, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter must exist before loadPhotos, because the callback calls
        // notifyDataSetChanged on it.
        adapter = new PhotoAdapter(getActivity(), R.layout.item_photo, photos);
        mGrid.setAdapter(adapter);
        loadPhotos();
        return rootView;
    }

    private void loadPhotos() {
        // The search is sorted by "highest_rating" and starts at the current page.
        PhotoApiProvider.getPhotoApi().searchImage(city.getAdministrativeArea().getName(), "highest_rating", page, pageSize, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject o, Response response) {
                handleResponse(o, response);
            }

            public void handleResponse(JsonElement json, Response response) {
                // A missing total_pages field makes get return null and this line throw before any
                // photo is shown.
                totalPages = json.getAsJsonObject().get("total_pages").getAsInt();
                JsonElement photosObject = json.getAsJsonObject().get("photos");

                final Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds Photo objects
                // instead of plain maps.
                List<Photo> foundPhotos = gson.fromJson(photosObject,
                        new TypeToken<List<Photo>>() {
                        }.getType()
                );
                // This replaces rather than appends: a view built again asks for the same page,
                // and its answer must not show each photo twice.
                photos.clear();
                photos.addAll(foundPhotos);
                adapter.notifyDataSetChanged();
            }

            // A failed request is ignored, leaving the grid as it was, which is empty on the first
            // load.
            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }
}
