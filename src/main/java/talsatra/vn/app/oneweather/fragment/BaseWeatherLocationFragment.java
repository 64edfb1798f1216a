/*
 * Shows one city's weather as a page: it first paints what the local database holds for the city,
 * then asks for fresh data and a new background photo. onResume() opens the database helper and
 * reloads the page on first show or after a temperature unit change. It also registers a receiver
 * whose broadcasts make the page reread current weather, forecast or city info from that helper,
 * and onPause() closes both. Each reload ends in a zoom animation on the add button. After it,
 * Glide loads the stored photo url, and loadNewData() starts UpdateWeatherService when the stored
 * data is older than the update interval and then queries the photo API. Colors taken from each
 * photo's palette tint the forecast row, the status bar and the add button, or are saved for a
 * later reload.
 */
package talsatra.vn.app.oneweather.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.DayDetail;
import talsatra.vn.app.oneweather.Explorer;
import talsatra.vn.app.oneweather.OneWeather;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.SearchLocation;
import talsatra.vn.app.oneweather.WeatherDetail;
import talsatra.vn.app.oneweather.ads.GiftAdManager;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.events.BusProvider;
import talsatra.vn.app.oneweather.events.Events;
import talsatra.vn.app.oneweather.util.AppPreferences;
import talsatra.vn.app.oneweather.util.AppUtils;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.TemperatureUnit;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.CurrentWeather;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.model_500px.Photo;
import talsatra.vn.app.oneweather.net.PhotoApiProvider;
import talsatra.vn.app.oneweather.service.RequestLoad;
import talsatra.vn.app.oneweather.service.UpdateWeatherService;

/**
 * Abstract page base. The sources array is passed unchanged into each RequestLoad sent to the
 * update service, and the city comes from the fragment arguments under CITY.
 */
public abstract class BaseWeatherLocationFragment extends Fragment {

    /**
     * The same key names the city in the fragment arguments and in every intent extra sent from
     * here, including the RequestLoad extra given to the update service.
     */
    protected static final String CITY = "city";
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.add_location)
    AddFloatingActionButton mButtonAddLocation;
    @BindView(R.id.forecast_days)
    LinearLayout mLayoutForecastDays;
    @BindView(R.id.location_name)
    TextView mLocationName;
    @BindView(R.id.temp)
    TextView mTemperature;
    @BindView(R.id.weather_text)
    TextView mWeatherText;
    /**
     * Created anew in each onResume() and closed in each onPause(). Every cache read and write in
     * this class, including those in network and palette callbacks, goes through whichever helper
     * is current.
     */
    protected CityDatabaseHelper weatherCache;
    protected String[] sources;
    protected City city;
    /**
     * Url of the photo shown or about to be shown, first read from the cache. While it is null,
     * loadPhoto() displays the photo it fetches; once it is set, a fetched photo is only
     * prefetched.
     */
    protected String photoUrl;
    private final String tag = BaseWeatherLocationFragment.class.getSimpleName();
    private ArrayList<WeatherDay> weatherDays = new ArrayList<>();
    private IntentFilter intentFilter;
    private BroadcastReceiver updateReceiver;
    private AppPreferences settings;
    /**
     * Center point of the add button, computed in the button's layout listener and handed to
     * SearchLocation as its start point.
     */
    private int buttonX;
    private int buttonY;
    /**
     * Size of the background view after its first layout. It stays zero until that layout has run.
     */
    private int layoutHeight;
    private int layoutWidth;
    /**
     * Becomes true after the first refreshLocation, so later onResume() calls reload only when the
     * temperature unit changed.
     */
    private boolean initialized = false;
    private CurrentWeather currentWeather;
    private TemperatureUnit shownTemperatureUnit;
    /**
     * Url of the prefetched photo. It is written to the cache as the last photo once its bitmap
     * loads, so the next refreshLocation() shows it.
     */
    private String nextPhotoUrl;
    /**
     * Picasso keeps its targets only weakly, so the targets of the shown and the prefetched photo
     * are held here until they answer.
     */
    private Target shownPhotoTarget;
    private Target nextPhotoTarget;

    @OnClick(R.id.add_location)
    public void toAddLocation() {
        Intent intent = new Intent(getActivity(), SearchLocation.class);
        intent.putExtra("color_background", mButtonAddLocation.getColorNormal());
        intent.putExtra("x_float_button", buttonX);
        intent.putExtra("y_float_button", buttonY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("color_status_bar", getActivity().getWindow().getStatusBarColor());
        }
        // Started from the activity, so the result with request code ADD_LOCATION_CODE goes to the
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, OneWeather.ADD_LOCATION_CODE);
    }

    @OnClick(R.id.content)
    public void toDetailWeather() {
        Intent intent = new Intent(getActivity(), WeatherDetail.class);
        intent.putExtra("current_weather", currentWeather);
        intent.putExtra("photo_location", photoUrl);
        intent.putParcelableArrayListExtra("days", weatherDays);
        intent.putExtra(CITY, city);
        intent.putExtra("language", LanguageChecker.getInstance(getActivity()).resolveLanguage(Locale.getDefault().getLanguage()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("status_bar_color", getActivity().getWindow().getStatusBarColor());
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        city = getArguments().getParcelable(CITY);
        settings = AppPreferences.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("oneweather.action.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE");
        intentFilter.addAction("oneweather.action.ACTION_UPDATE_WEATHER_DAYS_COMPLETE");
        intentFilter.addAction("oneweather.action.ACTION_UPDATE_CITY_INFO");

        // Each broadcast rereads from the cache rather than from the intent. A city info update
        // also posts an Events object on the bus so other listeners can redraw.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    Log.i(tag, action);
                    if (action.equals("oneweather.action.ACTION_UPDATE_WEATHER_CURRENT_COMPLETE")) {
                        updateCurrentWeather();
                    } else if (action.equals("oneweather.action.ACTION_UPDATE_WEATHER_DAYS_COMPLETE")) {
                        updateForecast();
                    } else if (action.equals("oneweather.action.ACTION_UPDATE_CITY_INFO")) {
                        refreshCityInfo();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BusProvider.getBus().post(new Events());
                            }
                        });
                    }
                }
            }
        };

        // Captured here so onResume() can tell whether the unit changed while the page was hidden.
        shownTemperatureUnit = AppPreferences.getInstance(getActivity()).getTemperatureUnit();
        // Without this call, onCreateOptionsMenu() would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, rootView);
        mTemperature.setIncludeFontPadding(false);

        setupLayoutListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh helper is needed here because onPause() closed the previous one.
        weatherCache = new CityDatabaseHelper(getActivity());
        // Reload on first display or when the temperature unit has changed
        if (!initialized || shownTemperatureUnit != AppPreferences.getInstance(getActivity()).getTemperatureUnit()) {
            shownTemperatureUnit = AppPreferences.getInstance(getActivity()).getTemperatureUnit();
            refreshLocation();
        }

        // Registered after the reload. onPause() unregisters it and closes the helper, so each
        // onResume() must be matched by one onPause().
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        weatherCache.close();
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_one_weather, menu);
        // The explorer needs a city, so the item is hidden on a page without one.
        menu.findItem(R.id.explorer).setVisible(city != null);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.explorer) {
            openExplorer();
        } else if (item.getItemId() == R.id.promotion) {
            if (GiftAdManager.isAdReady()) {
                GiftAdManager.show();
            }
        }
        // The superclass result is returned even after the explorer or promotion item has been
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    protected void openExplorer() {
        Intent intent = new Intent(getActivity(), Explorer.class);
        intent.putExtra(CITY, city);
        startActivity(intent);
    }

    /**
     * Both listeners remove themselves on their first call, so each one runs once per created
     * view. The button placement reads layoutHeight and layoutWidth, which are zero if the
     * background listener has not run yet.
     */
    private void setupLayoutListeners() {
        background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                layoutHeight = background.getHeight();
                layoutWidth = background.getWidth();
            }
        });

        mButtonAddLocation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mButtonAddLocation.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mButtonAddLocation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Place the button on the edge of the background photo
                int buttonWidth = mButtonAddLocation.getWidth();
                int buttonHeight = mButtonAddLocation.getHeight();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // In portrait mode the button's center sits on the bottom edge of the photo. For
                // example, with a 1080x1000 px photo, a 112 px button and 10dp equal to 30 px:
                // topMargin is 1000 - 56 = 944, leftMargin is 1080 - 30 - 112 = 938, and the
                // recorded center is (1080 - 56 - 30, 1000) = (994, 1000).
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.topMargin = layoutHeight - buttonHeight / 2;
                    layoutParams.leftMargin = layoutWidth -
                            AppUtils.dpToPx(getActivity(), 10) - buttonWidth;
                    buttonX = layoutWidth - buttonWidth / 2 - AppUtils.dpToPx(getActivity(), 10);
                    buttonY = layoutHeight;
                } else {
                    // In landscape mode the button's center sits on the right edge of the photo,
                    // 10dp above the bottom. The recorded y is the photo height minus half the
                    // button minus 10dp.
                    layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    layoutParams.leftMargin = layoutWidth - buttonWidth / 2;
                    layoutParams.bottomMargin = AppUtils.dpToPx(getActivity(), 10);
                    buttonX = layoutWidth;
                    buttonY = layoutHeight - buttonHeight / 2 - AppUtils.dpToPx(getActivity(), 10);
                }
                mButtonAddLocation.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Runs at the end of every refreshLocation(), so each reload replays the zoom before the photo
     * and the network refresh start.
     */
    private void startAddButtonAnimation() {
        mButtonAddLocation.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_zoom_add_button);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The photo load and the data refresh start only when the zoom animation ends.
                // photoUrl may still be null here. The page may have left its activity by then.
                if (getActivity() != null) {
                    Glide.with(BaseWeatherLocationFragment.this).asBitmap()
                            .load(photoUrl)
                            .into(photoTarget);
                }
                loadNewData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mButtonAddLocation.startAnimation(animation);
    }

    /**
     * Paints only cached state before the animation triggers any network work. A color getter
     * returning 0 means no stored color, and the view keeps its current color.
     */
    private void refreshLocation() {
        if (city != null) {
            showLocationName();

            photoUrl = weatherCache.getLastPhoto(city.getKey());
            int backgroundColor = weatherCache.getWeatherDaysColor(city.getKey());
            if (backgroundColor != 0) {
                mLayoutForecastDays.setBackgroundColor(backgroundColor);
                applyStatusBarColor(backgroundColor);
            }
            int buttonColor = weatherCache.getFloatButtonColor(city.getKey());
            if (buttonColor != 0) {
                mButtonAddLocation.setColorNormal(buttonColor);
                // Pressed and normal colors are kept equal, matching applyButtonColor() in
                // applyPalette().
                mButtonAddLocation.setColorPressed(mButtonAddLocation.getColorNormal());
            }

            updateCurrentWeather();
            updateForecast();
        }

        // Set even without a city, so the page is not rebuilt on every onResume().
        initialized = true;
        startAddButtonAnimation();
    }

    private void applyStatusBarColor(int color) {
        // The palette can arrive after the page left its activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            if (getActivity() instanceof StatusBarColorListener) {
                ((StatusBarColorListener) getActivity()).onStatusBarColorChanged(color);
            }
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    private void updateCurrentWeather() {

        if (city != null) {
            Gson gson = new Gson();
            // A missing cache entry parses to null, and updateCurrentViews() then leaves the views
            // untouched.
            currentWeather = gson.fromJson(weatherCache.getLastCurrent(city.getKey()), CurrentWeather.class);
            updateCurrentViews();
        }
    }

    private void updateForecast() {
        if (city != null) {
            Gson gson = new Gson();
            // As with the current weather, a missing entry leaves weatherDays null, and
            // showForecastDays() then skips the row.
            weatherDays = gson.fromJson(weatherCache.getLastForecastDay(city.getKey()), new TypeToken<ArrayList<WeatherDay>>() {
            }.getType());
            showForecastDays();
        }
    }

    /**
     * A page without a city has nothing to reload.
     */
    private void refreshCityInfo() {
        if (city != null) {
            // Rereads the city record by its key so an updated name or country shows at once.
            city = weatherCache.getCity(city.getKey());
            showLocationName();
        }
    }

    /**
     * Starts the service only when the cache is stale. For example, with an interval of 3600000 ms
     * and a last update two hours ago, 7200000 > 3600000 and a request is sent. A new photo query
     * is made on every call, stale or not.
     */
    protected void loadNewData() {

        if (city != null && getActivity() != null) {
            Log.i("loadNewData", city == null ? "true" : "false");

            if (System.currentTimeMillis() - weatherCache.getLastUpdate(city.getKey()) > settings.getUpdateInterval()) {
                Intent updateIntent = new Intent(getActivity(), UpdateWeatherService.class);
                // The request bundles the sources with the city and travels under the CITY key.
                RequestLoad request = new RequestLoad(sources, city);
                updateIntent.putExtra(CITY, request);
                getActivity().startService(updateIntent);
            }

            loadPhoto();
        }
    }

    protected void showLocationName() {
        // Callers check that city is non-null first. Its country must also be present.
        mLocationName.setText(city.getName() + ", " + city.getCountry().getLocalizedName());
    }

    /**
     * Tints the views from the photo, then cross-fades over 1000 ms from the old drawable to a
     * thumbnail cropped to the old drawable's bounds. Without an old drawable or a thumbnail, the
     * bitmap is set directly.
     */
    private void applyPhotoBackground(final Bitmap bitmap) {
        applyPalette(bitmap, true);
        if (background != null) {
            Drawable old = background.getDrawable();
            Rect bounds = new Rect();
            if (old != null) {
                bounds = old.getBounds();
            }
            Drawable newDrawable = null;
            if ((bounds.width() > 0 && bounds.height() > 0) || (layoutHeight > 0 && layoutWidth > 0)) {
                Log.i("PhotoSize", bounds.width() + " " + bounds.height() + " - " + layoutWidth + " " + layoutHeight);
                try {
                    newDrawable = new BitmapDrawable(getResources(), ThumbnailUtils.extractThumbnail(bitmap, bounds.width(), bounds.height()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (old != null && newDrawable != null) {
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        old,
                        newDrawable
                });
                transitionDrawable.setCrossFadeEnabled(true);
                background.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(1000);
            } else {
                background.setImageBitmap(bitmap);
            }
        }

        // With no cached last photo, a second query runs. Because photoUrl is already set by then,
        // its result takes the prefetch path, which stores a last photo and ends the repetition.
        if (weatherCache.getLastPhoto(city.getKey()) == null || weatherCache.getLastPhoto(city.getKey()).length() == 0) {
            loadPhoto();
        }
    }

    /**
     * Asks the photo API for one photo of the city's administrative area, with a random sort field
     * and a random page within the page count stored from the previous answer. It then either
     * shows or prefetches the first result.
     */
    private void loadPhoto() {
        final int photoPage = weatherCache.getTotalPagePhoto(city.getKey());
        PhotoApiProvider.getPhotoApi().searchImage(city.getAdministrativeArea().getName(),
                AppUtils.randomSortField(), randomPage(photoPage), 1, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject o, Response response) {
                        handleSuccess(o, response);
                    }

                    public void handleSuccess(JsonElement result, Response response) {
                        // The total page count is stored so the next randomPage() picks only pages
                        // the API reported.
                        int totalPage = result.getAsJsonObject().get("total_pages").getAsInt();
                        weatherCache.updateTotalPagePhoto(city.getKey(), totalPage);
                        JsonElement photos = result.getAsJsonObject().get("photos");
                        List<Photo> photoList = new Gson().fromJson(photos,
                                new TypeToken<List<Photo>>() {
                                }.getType());
                        Log.i(tag, "success: " + photoList);
                        if (photoList.size() > 0) {
                            // Takes the first image url of the first photo in the page.
                            final String url = photoList.get(0).getImage_url().get(0);

                            if (photoUrl == null) {
                                if (getActivity() != null) {
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .into(shownPhotoTarget = new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                    applyPhotoBackground(bitmap);
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable drawable) {

                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable drawable) {

                                                }
                                            });
                                }
                                // Set before the bitmap arrives, so a second answer that comes in
                                // meanwhile is treated as a prefetch.
                                photoUrl = url;
                            } else {
                                // A photo is already shown: only keep the colors and url of this one for later
                                nextPhotoUrl = url;
                                if (getActivity() != null) {
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .into(nextPhotoTarget = new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                    applyPalette(bitmap, false);
                                                    // The url becomes the last photo only once its
                                                    // bitmap has loaded. The colors are stored
                                                    // separately by the asynchronous palette call.
                                                    weatherCache.updateLastPhoto(city.getKey(), nextPhotoUrl);
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable drawable) {

                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable drawable) {

                                                }
                                            });
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Returns a page from 1 to maxNumberPage inclusive, for example 1 to 5 when five pages are
     * stored. Random.nextInt throws unless maxNumberPage is positive.
     */
    private int randomPage(int maxNumberPage) {
        Random random = new Random();
        return random.nextInt(maxNumberPage) + 1;
    }

    // Applies the photo's colors to the views, or only stores them when updateViews is false
    private void applyPalette(final Bitmap bitmap, final boolean updateViews) {

        // The palette is computed asynchronously, so views and cache are updated later, in
        // onGenerated().
        Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
            Palette.Swatch vibrant;
            Palette.Swatch darkVibrant;
            Palette.Swatch lightVibrant;
            Palette.Swatch muted;
            Palette.Swatch darkMuted;
            Palette.Swatch lightMuted;

            @Override
            public void onGenerated(Palette palette) {
                vibrant = palette.getVibrantSwatch();
                darkVibrant = palette.getDarkVibrantSwatch();
                lightVibrant = palette.getLightVibrantSwatch();
                muted = palette.getMutedSwatch();
                darkMuted = palette.getDarkMutedSwatch();
                lightMuted = palette.getLightMutedSwatch();
                applyForecastColor();
                applyButtonColor();
            }

            private void applyForecastColor() {
                Palette.Swatch swatch = pickForecastSwatch();
                if (swatch != null) {
                    if (updateViews) {
                        mLayoutForecastDays.setBackgroundColor(swatch.getRgb());
                        applyStatusBarColor(swatch.getRgb());
                    } else {
                        weatherCache.updateWeatherDaysColor(city.getKey(), swatch.getRgb());
                    }
                }
            }

            private void applyButtonColor() {
                Palette.Swatch swatch = pickButtonSwatch();
                if (swatch != null) {
                    if (updateViews) {
                        mButtonAddLocation.setColorNormal(swatch.getRgb());
                        mButtonAddLocation.setColorPressed(swatch.getRgb());
                    } else {
                        weatherCache.updateFloatButtonColor(city.getKey(), swatch.getRgb());
                    }
                }
            }

            // Prefers dark, saturated colors for the forecast row and status bar. For example, a
            // palette holding only muted and light muted swatches gives muted here.
            private Palette.Swatch pickForecastSwatch() {
                if (darkVibrant != null) {
                    return darkVibrant;
                } else if (vibrant != null) {
                    return vibrant;
                } else if (lightVibrant != null) {
                    return lightVibrant;
                } else if (darkMuted != null) {
                    return darkMuted;
                } else if (muted != null) {
                    return muted;
                } else if (lightMuted != null) {
                    return lightMuted;
                }

                return null;
            }

            // Checks the swatches in the exact reverse order of pickForecastSwatch(), so the
            // button usually contrasts with the row. The palette with only muted and light muted
            // swatches gives light muted here.
            private Palette.Swatch pickButtonSwatch() {
                if (lightMuted != null) {
                    return lightMuted;
                } else if (muted != null) {
                    return muted;
                } else if (darkMuted != null) {
                    return darkMuted;
                } else if (lightVibrant != null) {
                    return lightVibrant;
                } else if (vibrant != null) {
                    return vibrant;
                } else if (darkVibrant != null) {
                    return darkVibrant;
                }

                return null;
            }
        });
    }

    private void updateCurrentViews() {

        if (currentWeather != null && getActivity() != null) {

            // Always passes the metric value to the formatter, with the same false flag as the
            // forecast row.
            mTemperature.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(currentWeather.getTemperature().getMetric().getValue(), false));
            mWeatherText.setText(currentWeather.getWeatherText());
        }
    }

    /**
     * Glide target for the cached photo url loaded after the zoom animation. It applies the same
     * palette, cross-fade and prefetch steps as applyPhotoBackground(), but only while the page is
     * attached to an activity.
     */
    SimpleTarget<Bitmap> photoTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            if (getActivity() != null) {
                applyPalette(resource, true);
                if (background != null) {
                    Drawable old = background.getDrawable();
                    Rect bounds = new Rect();
                    if (old != null) {
                        bounds = old.getBounds();
                    }
                    Drawable newDrawable = null;
                    if ((bounds.width() > 0 && bounds.height() > 0) || (layoutHeight > 0 && layoutWidth > 0)) {
                        Log.i("PhotoSize", bounds.width() + " " + bounds.height() + " - " + layoutWidth + " " + layoutHeight);
                        try {
                            newDrawable = new BitmapDrawable(getResources(), ThumbnailUtils.extractThumbnail(resource, bounds.width(), bounds.height()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (old != null && newDrawable != null) {
                        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                                old,
                                newDrawable
                        });
                        transitionDrawable.setCrossFadeEnabled(true);
                        background.setImageDrawable(transitionDrawable);
                        transitionDrawable.startTransition(1000);
                    } else {
                        background.setImageBitmap(resource);
                    }
                }

                if (weatherCache.getLastPhoto(city.getKey()) == null || weatherCache.getLastPhoto(city.getKey()).length() == 0) {
                    loadPhoto();
                }
            }
        }
    };

    /**
     * Rebuilds the forecast row from scratch on each call, reading days 0 to 3 by index, so
     * weatherDays must hold at least four entries.
     */
    private void showForecastDays() {

        if (weatherDays != null && getActivity() != null) {
            mLayoutForecastDays.removeAllViews();
            for (int i = 0; i < 4; i++) {
                final WeatherDay day = weatherDays.get(i);
                View dayItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_day_of_week, null);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // With weight 1 and zero size, the four items share the row's width in
                    // portrait mode and its height in landscape mode.
                    dayItem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else {
                    dayItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                }
                TextView dayOfWeek = dayItem.findViewById(R.id.day_of_week);
                ImageView iconWeather = dayItem.findViewById(R.id.icon_weather);
                TextView temp = dayItem.findViewById(R.id.temp);
                TextView iconStatus = dayItem.findViewById(R.id.weather_stt);

                Calendar calendar = Calendar.getInstance();
                // The epoch date is in seconds, and multiplying by 1000L keeps the millisecond
                // value in long arithmetic without int overflow.
                calendar.setTimeInMillis(weatherDays.get(i).getEpochDate() * 1000L);
                dayOfWeek.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait mode shows "min | max" on one line, and landscape mode puts min and
                    // max on separate lines.
                    temp.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(day.getTemperature().getMinimum().getValue(), false) + " | "
                            + TemperatureFormatter.getInstance(getActivity()).formatTemperature(day.getTemperature().getMaximum().getValue(), false));
                } else {
                    temp.setText(TemperatureFormatter.getInstance(getActivity()).formatTemperature(day.getTemperature().getMinimum().getValue(), false) +
                            " \n " + TemperatureFormatter.getInstance(getActivity()).formatTemperature(day.getTemperature().getMaximum().getValue(), false));
                }

                // Day icons and phrases between 6:00 and 18:59, night ones otherwise
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 6 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 18) {
                    // Every "w/" substring is removed from the phrase before it is shown.
                    iconStatus.setText(day.getDay().getIconPhrase().replaceAll("w/", ""));
                    Picasso.with(getActivity())
                            .load(WeatherIconMapper.getInstance(getActivity()).getIconUrl(weatherDays.get(i).getDay().getIcon()))
                            .fit()
                            .centerCrop()
                            .into(iconWeather);
                } else {
                    iconStatus.setText(day.getNight().getIconPhrase().replaceAll("w/", ""));
                    Picasso.with(getActivity())
                            .load(WeatherIconMapper.getInstance(getActivity()).getIconUrl(weatherDays.get(i).getNight().getIcon()))
                            .fit()
                            .centerCrop()
                            .into(iconWeather);
                }
                // Copied into a final local so the click listener opens DayDetail at this day's
                // index, together with the whole list.
                final int position = i;
                dayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DayDetail.class);
                        intent.putExtra("current_position", position);
                        intent.putParcelableArrayListExtra("days", weatherDays);
                        intent.putExtra("language", LanguageChecker.getInstance(getActivity()).resolveLanguage(Locale.getDefault().getLanguage()));
                        intent.putExtra(CITY, city);
                        intent.putExtra("photo_location", photoUrl);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.putExtra("status_bar_color", getActivity().getWindow().getStatusBarColor());
                        }
                        startActivity(intent);
                    }
                });
                mLayoutForecastDays.addView(dayItem);
            }
        }
    }

    /**
     * An activity implementing this is told of every status bar color set through
     * applyStatusBarColor(), before the window itself is recolored.
     */
    public interface StatusBarColorListener {

        void onStatusBarColorChanged(int color);
    }
}
