/*
 * Shows a navigation list of four entries and acts on taps. onCreate fills the item list, and
 * onCreateView binds the ListView, sets a PreferenceAdapter over that list and installs a click
 * handler. The handler reads the tapped item's action and opens the location manager or settings
 * screen, opens this app's store page, or shows a gift ad when one is ready.
 */
package talsatra.vn.app.oneweather.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import talsatra.vn.app.oneweather.LocationManager;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.Settings;
import talsatra.vn.app.oneweather.ads.GiftAdManager;
import talsatra.vn.app.oneweather.adapter.PreferenceAdapter;
import talsatra.vn.app.oneweather.model.ItemPreference;

public class NavigationFragment extends Fragment {

    @BindView(R.id.list_preference)
    ListView mListView;

    /**
     * Created in the constructor and filled in onCreate; the adapter and the click handler both
     * read this same list.
     */
    private List<ItemPreference> preferenceItems;
    private PreferenceAdapter adapter;

    public NavigationFragment() {
        preferenceItems = new ArrayList<ItemPreference>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these adds is the order of the rows on screen.
        preferenceItems.add(new ItemPreference(R.drawable.ic_location_on_grey600_24dp, R.string.location_manager, ItemPreference.ActionPreference.LOCATION_MANAGER));
        preferenceItems.add(new ItemPreference(R.drawable.ic_settings_applications_grey600_24dp, R.string.action_settings, ItemPreference.ActionPreference.SETTINGS));
        preferenceItems.add(new ItemPreference(R.drawable.ic_store_grey600_24dp, R.string.store, ItemPreference.ActionPreference.STORE));
        preferenceItems.add(new ItemPreference(R.drawable.ads_24dp, R.string.promotion, ItemPreference.ActionPreference.ADS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation, container, false);
        ButterKnife.bind(this, rootView);
        adapter = new PreferenceAdapter(getActivity(), R.layout.item_setting, preferenceItems);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so it maps straight to the
                // tapped item's action.
                ItemPreference.ActionPreference actionPreference = preferenceItems.get(position).getAction();
                if (actionPreference == ItemPreference.ActionPreference.LOCATION_MANAGER) {
                    startActivity(new Intent(getActivity(), LocationManager.class));
                } else if (actionPreference == ItemPreference.ActionPreference.SETTINGS) {
                    startActivity(new Intent(getActivity(), Settings.class));
                } else if (actionPreference == ItemPreference.ActionPreference.STORE) {
                    // The app's package name serves as its store id in both the market link and
                    // the web fallback.
                    final String appPackageName = getActivity().getPackageName();
                    // The market scheme opens a store app if one is installed. If no activity
                    // handles it, startActivity throws ActivityNotFoundException and the web page
                    // opens instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (actionPreference == ItemPreference.ActionPreference.ADS) {
                    // When no ad is ready, the tap does nothing.
                    if (GiftAdManager.isAdReady()) {
                        GiftAdManager.show();
                    }
                }
            }
        });
        return rootView;
    }
}
