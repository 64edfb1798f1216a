/*
 * Abstract base for detail screens that receive a city, a language code, a photo URL and a
 * status-bar color through Intent extras. onCreate reads the extras first through readIntent,
 * which subclasses extend. It then tints the status bar, inflates the subclass layout and binds
 * views, puts the city name in the toolbar, and loads a background image with Picasso that is
 * blurred with RenderScript before it is shown. On resume, if the resolved device language differs
 * from the one passed in, the city is fetched again in that language and the toolbar title is
 * replaced.
 */
package talsatra.vn.app.oneweather;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.net.AccuWeatherApiProvider;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.util.LanguageChecker;

public abstract class BaseDetailActivity extends BaseActivity {

    /**
     * Callers must supply a City under EXTRA_CITY and a language under EXTRA_LANGUAGE, because
     * setupToolbar and onResume dereference both.
     */
    public static final String EXTRA_PHOTO_LOCATION = "photo_location";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";

    @BindView(R.id.background)
    ImageView mBackground;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    protected City city;

    /**
     * Applied to the window status bar only on API 21 and later; it is 0 when the extra is
     * missing.
     */
    protected int statusBarColor;

    protected String language;

    /**
     * A null or empty value makes loadBackground use the bundled background drawable instead.
     */
    protected String photoLocation;

    // Picasso holds a target only weakly, so the background target is kept here until it loads.
    private Target backgroundTarget;

    /**
     * The layout must contain views with the ids toolbar and background, because the binding looks
     * both up as required views.
     */
    protected abstract int getLayoutId();


    /**
     * Glide target that applies the same blur as blurBackground; an OutOfMemoryError while
     * allocating or blurring is caught, and the background is left as it was.
     */
    protected SimpleTarget<Bitmap> blurTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> animation) {
            try {
                Bitmap toReturn = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);

                RenderScript rs = RenderScript.create(BaseDetailActivity.this);

                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                Allocation input = Allocation.createFromBitmap(rs, resource);
                Allocation output = Allocation.createFromBitmap(rs, toReturn);

                // 25 is the largest radius that ScriptIntrinsicBlur accepts.
                blur.setRadius(25f);
                blur.setInput(input);
                blur.forEach(output);

                // Pixels are copied from the output allocation back into the bitmap before the
                // RenderScript context is destroyed.
                output.copyTo(toReturn);
                rs.destroy();

                setBlurredBackground(toReturn);

            }catch (OutOfMemoryError ex){
                ex.printStackTrace();
            }
        }
    };

    /**
     * Blurs into a new same-size ARGB_8888 bitmap, leaving the source unchanged, so two full
     * copies of the image are in memory while this runs.
     */
    private void blurBackground(final Bitmap bitmap) {
        Bitmap toReturn = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(this);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, toReturn);

        blur.setRadius(25f);
        blur.setInput(input);
        blur.forEach(output);

        output.copyTo(toReturn);
        rs.destroy();

        setBlurredBackground(toReturn);

    }

    private void setBlurredBackground(Bitmap bitmap) {
        mBackground.setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the status-bar and toolbar steps, because both the color and the city
        // name come from the extras.
        readIntent();

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(statusBarColor);
        }

        setContentView(getLayoutId());
        // mBackground and mToolbar stay null until this call, so setupToolbar and loadBackground
        // must come after it.
        ButterKnife.bind(this);

        setupToolbar();
        loadBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the Intent language with the one LanguageChecker resolves from the current
        // default locale; if the user changed the system language after the screen was opened, the
        // codes differ and the city is requested again.
        if(!language.equals(LanguageChecker.getInstance(this).resolveLanguage(Locale.getDefault().getLanguage()))){
            AccuWeatherApiProvider.getAccuWeatherApi()
                    .infoCity(city.getKey(), LanguageChecker.getInstance(BaseDetailActivity.this).resolveLanguage(Locale.getDefault().getLanguage()), new Callback<City>() {
                        @Override
                        public void success(City city, Response response) {
                            bindCity(city, response);
                        }

                        public void bindCity(City city, Response response){
                            // Only the city is replaced and language is left as it was, so each
                            // resume while the locale still differs sends the request again.
                            BaseDetailActivity.this.city = city;
                            BaseDetailActivity.this.setToolbarTitle(BaseDetailActivity.this.city.getName());
                        }

                        // On failure the toolbar keeps the name it already shows.
                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        }
    }

    protected void readIntent() {
        city = getIntent().getParcelableExtra(EXTRA_CITY);
        language = getIntent().getStringExtra(EXTRA_LANGUAGE);
        photoLocation = getIntent().getStringExtra(EXTRA_PHOTO_LOCATION);
        statusBarColor = getIntent().getIntExtra(EXTRA_STATUS_BAR_COLOR, 0);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(city.getName());
    }

    private void loadBackground() {
        if (photoLocation != null && photoLocation.length() > 0) {
            Picasso.with(this).load(photoLocation).into(backgroundTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    blurBackground(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {

                }

                @Override
                public void onPrepareLoad(Drawable drawable) {

                }
            });
        }else{
            // The bundled drawable goes through the same blur path as a downloaded photo.
            Picasso.with(this).load(R.drawable.background).into(backgroundTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    blurBackground(bitmap);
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
