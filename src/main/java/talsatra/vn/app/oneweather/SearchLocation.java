/*
 * Full-screen picker that lets the user choose a city in one of two ways. Typing a query fetches
 * AccuWeather suggestions on every text change, and tapping the map fragment sends its coordinates
 * over the Otto bus to a coordinate lookup. The screen opens and closes with a circular reveal
 * centred on a point passed in the launching intent, and it takes its status bar and background
 * colours from the same intent. A chosen city is saved to the local city database, posted on the
 * bus and returned as the "city" extra with RESULT_OK, and then the activity finishes without a
 * transition. mMapMode decides which input path is live and what the clear button does.
 */
package talsatra.vn.app.oneweather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.ads.AdsUtils;
import talsatra.vn.app.oneweather.adapter.SearchCityAdapter;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.fragment.MapLocationFragment;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.widget.RevealLayout;

public class SearchLocation extends AppCompatActivity {


    /**
     * Keys of int extras on the launching intent: the reveal centre x and y, read by
     * readRevealExtras, and the status bar and background colours, read in onCreate; missing
     * extras fall back to 0, or to black for the status bar.
     */
    public static final String EXTRA_X_FLOAT_BUTTON = "x_float_button";

    public static final String EXTRA_Y_FLOAT_BUTTON = "y_float_button";

    public static final String EXTRA_COLOR_STATUS_BAR = "color_status_bar";

    public static final String EXTRA_COLOR_BACKGROUND = "color_background";

    private final String mLogTag = SearchLocation.class.getSimpleName();

    /**
     * Circular reveal container; every exit path (item pick, map confirm, back) closes it before
     * finish runs.
     */
    @BindView(R.id.reveal)
    RevealLayout mReveal;

    /**
     * Mode toggle; its icon shows the mode a tap would switch to, the map while searching and the
     * search glass while in map mode.
     */
    @BindView(R.id.change_get_city)
    FloatingActionButton mChangeGetCity;

    /**
     * In text mode this clears the query; in map mode it confirms the picked city. It is rotated
     * by 90 degrees in opposite directions on each mode switch.
     */
    @BindView(R.id.clear_search)
    ImageButton mClearSearch;

    @BindView(R.id.back)
    View mBackButton;

    @BindView(R.id.input_search)
    EditText mInputSearch;

    @BindView(R.id.list)
    ListView mListView;

    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Visible only while the suggestion list holds at least one entry.
     */
    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.fl_ads_container)
    ViewGroup viewGroup;

    /**
     * Null until the first suggestion response arrives. It is replaced by a new adapter on each
     * response, which is why clear paths check it for null.
     */
    private SearchCityAdapter mCityAdapter;

    /**
     * Centre of the circle for both the opening reveal and every closing reveal, in the
     * coordinates given by the caller; 0 if the extra is missing.
     */
    private int mRevealCenterX;

    private int mRevealCenterY;

    /**
     * false means text search and true means map picking; only changeGetCity flips it, and the
     * suggest callback and clearSearch both branch on it.
     */
    private boolean mMapMode = false;

    /**
     * Set only by a successful coordinate lookup, and cleared by each map tap and mode switch.
     * clearSearch will not finish in map mode while it is null.
     */
    private City mSelectedCity;

    private boolean mPendingReset = false;


    /**
     * Switches between text search and map picking. The suggestion list and the picked city are
     * emptied first in both directions, so results never carry over from one mode to the other.
     */
    @OnClick(R.id.change_get_city)
    public void changeGetCity() {
        mSelectedCity = null;
        if (mCityAdapter != null) {
            mCityAdapter.clear();
            mCityAdapter.notifyDataSetChanged();
        }
        // Map to text: the map fragment is removed and the field is enabled again. Setting the
        // text to "" fires the watcher with length 0, so no suggest request goes out.
        if (mMapMode) {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_n90);
            mClearSearch.startAnimation(rotation);
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.map_fragment)).commit();
            mMapMode = false;
            mChangeGetCity.setIcon(R.drawable.map);
            mInputSearch.setEnabled(true);
            mInputSearch.setHint(R.string.search_hint);
            mInputSearch.setText("");
        } else {
            // Text to map: the field is disabled so typing cannot start suggest calls, and its
            // hint becomes the pick-from-map prompt until a lookup fills the text.
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_p90);
            mClearSearch.startAnimation(rotation);
            getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment, new MapLocationFragment()).commit();
            mMapMode = true;
            mChangeGetCity.setIcon(R.drawable.ic_search_white_24dp);
            mInputSearch.setEnabled(false);
            mInputSearch.setHint(getString(R.string.pick_from_map));
        }
    }

    /**
     * Closes with a 500 ms reveal and returns RESULT_OK with no "city" extra, so callers must
     * check for the extra rather than the result code.
     */
    @OnClick(R.id.back)
    public void clickBack() {
        finishWithReveal();
    }

    @OnClick(R.id.clear_search)
    public void clearSearch() {
        if (mMapMode) {
            /**
             * Nếu không có city được chọn lúc người dùng nhấn thì hiện thông báo chọn city
             */
            if (mSelectedCity == null) {
                Toast.makeText(this, getString(R.string.pick_from_map), Toast.LENGTH_SHORT).show();
            } else {
                // The city is stored and posted on the bus before the 700 ms close animation
                // starts. The result is set and the activity finished only when the animation ends.
                saveCity(mSelectedCity);
                BusProvider.getBus().post(mSelectedCity);
                mReveal.closeReveal(mRevealCenterX, mRevealCenterY, 700,
                        new RevealLayout.OnRevealEndListener() {
                            @Override
                            public void onRevealEnd() {
                                Intent intent = new Intent();
                                intent.putExtra("city", mSelectedCity);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
            }
        } else {
            // The empty text reaches the watcher but sends no request because its length is 0; the
            // adapter is then emptied in place and the divider hidden.
            mInputSearch.setText("");
            if (mCityAdapter != null) {
                mCityAdapter.clear();
                mCityAdapter.notifyDataSetChanged();
            }
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the reveal centre is read before the layout exists, and the window
        // colour is set only on API 21 and above, where setStatusBarColor exists.
        super.onCreate(savedInstanceState);
        readRevealExtras();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getIntent().getIntExtra(EXTRA_COLOR_STATUS_BAR, Color
                    .BLACK));
        }
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        AdsUtils.showBanner(this, viewGroup, View.GONE);
        // The reveal is reset before the first layout pass and opened only after it, inside the
        // layout listener below.
        mReveal.resetReveal(0);
        // Without the extra the root gets colour 0, which is fully transparent.
        root.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR_BACKGROUND, 0));
        mReveal.setOnClickListener(null);
        // Waits for the first layout so the reveal has a size before opening. The listener removes
        // itself first so it runs only once, using the older method name below API 16.
        mReveal.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mReveal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mReveal.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        root.setVisibility(View.VISIBLE);
                        // A delay of 0 still defers openReveal to a later pass of the message
                        // queue, after the current layout has finished.
                        mReveal.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A 300 ms opening; when it ends, focusing the field and showing
                                // the keyboard is posted to run on the field's next turn in the
                                // queue.
                                mReveal.openReveal(mRevealCenterX, mRevealCenterY, 300,
                                        new RevealLayout.OnRevealEndListener() {
                                            @Override
                                            public void onRevealEnd() {
                                                mInputSearch.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mInputSearch.requestFocusFromTouch();
                                                        InputMethodManager inputMethodManager =
                                                                (InputMethodManager)
                                                                        getSystemService
                                                                                (Context
                                                                                        .INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput
                                                                (mInputSearch, 0);
                                                    }
                                                });
                                            }
                                        });
                            }
                        }, 0);
                    }
                });
        // Suggestion tap: the city is saved, posted on the bus, and returned after a 300 ms close
        // reveal.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long
                    id) {
                // Read once: a later suggestion response may replace the adapter before the
                // animation ends.
                final City city = mCityAdapter.getItem(position);
                saveCity(city);
                // The click already runs on the UI thread, so runOnUiThread performs the post at
                // once.
                runOnUiThread(new Runnable() {
                    public void run() {
                        BusProvider.getBus().post(city);
                    }
                });
                mReveal.closeReveal(mRevealCenterX, mRevealCenterY, 300,
                        new RevealLayout.OnRevealEndListener() {
                            @Override
                            public void onRevealEnd() {
                                final Intent intent = new Intent();
                                intent.putExtra("city", city);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
            }
        });
        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Queries only for non-empty text in text mode. Each change starts a separate
                // request with none cancelled, so responses can arrive out of order and the last
                // one to arrive decides the list.
                if ((s.length() > 0) && !mMapMode) {
                    // The suggest language is fixed to "en", unlike the map lookup, which resolves
                    // the device language.
                    AccuWeatherApiProvider.getAccuWeatherApi().suggestSearch("en", s.toString(), new Callback<List<City>>() {
                        @Override public void success(List<City> cities, Response response) {
                            // A response that arrives after the switch to map mode is dropped.
                            if (!mMapMode) {
                                handleSuggestions(cities, response);
                            }
                        }

                        // Builds a new adapter for every response. s is the field's live Editable,
                        // so s.toString() reads the text at response time, which may be newer than
                        // the query that was sent.
                        public void handleSuggestions(List<City> cities, Response response) {

                            // cities in this list will not apply language resolver:
                            mCityAdapter = new SearchCityAdapter(SearchLocation.this,
                                    R.layout.item_city_search, cities, s.toString
                                    ());
                            mListView.setAdapter(mCityAdapter);
                            // For example, an empty result list gives a count of 0 and hides the
                            // divider.
                            if (mCityAdapter.getCount() > 0) {
                                divider.setVisibility(View.VISIBLE);
                            } else {
                                divider.setVisibility(View.GONE);
                            }
                        }

                        // Logs the error and hides the divider only when nothing is listed, so
                        // results from an earlier response stay on screen.
                        @Override public void failure(RetrofitError error) {
                            Log.i(mLogTag, error.toString());
                            if (mCityAdapter == null || mCityAdapter.getCount() == 0) {
                                divider.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the city as Gson JSON under its key with the flag false (Splash saves its located
     * city with true). The helper is opened and closed on every call.
     */
    private void saveCity(City city) {
        CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(this);
        cityDatabaseHelper.saveCity(city.getKey(), new Gson().toJson(city, City.class), false);
        cityDatabaseHelper.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    /**
     * --- listen for locations selected by the user
     */
    @Subscribe
    public void onMapClick(LatLng latLng) {
        // Clearing first means a confirm tap during a pending lookup shows the pick-from-map
        // toast. The placeholder text does not trigger a suggest call because mMapMode is true.
        mSelectedCity = null;
        mInputSearch.setText(getString(R.string.getting_city));
        // The language comes from the device locale through LanguageChecker, and the coordinates
        // are formatted by AppUtils. With several quick taps, whichever response arrives last sets
        // the text and the selection.
        AccuWeatherApiProvider.getAccuWeatherApi().searchByCoord(
                LanguageChecker.getInstance(this).resolveLanguage(
                        Locale.getDefault().getLanguage()),
                AppUtils.formatCoordinates(latLng.latitude,
                        latLng.longitude), new Callback<City>() {
                    @Override public void success(City city, Response response) {
                        handleCity(city, response);
                    }

                    public void handleCity(City city, Response response) {

                        // Shown as "Name, Country"; mSelectedCity is set only here, which lets
                        // clearSearch confirm.
                        mInputSearch.setText(city.getName()
                                + ", " + city.getCountry().getName());
                        mSelectedCity = city;
                    }

                    @Override public void failure(RetrofitError error) {
                        // Empty text shows the pick-from-map hint again.
                        mInputSearch.setText("");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        mBackButton.performClick();
    }

    private void finishWithReveal() {
        mReveal.closeReveal(mRevealCenterX, mRevealCenterY, 500,
                new RevealLayout.OnRevealEndListener() {
                    @Override
                    public void onRevealEnd() {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * --- read reveal extras
     */
    private void readRevealExtras() {
        mRevealCenterX = getIntent().getIntExtra(EXTRA_X_FLOAT_BUTTON, 0);
        mRevealCenterY = getIntent().getIntExtra(EXTRA_Y_FLOAT_BUTTON, 0);
    }

}
