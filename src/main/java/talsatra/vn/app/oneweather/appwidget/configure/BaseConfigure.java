/*
 * Base screen for configuring an app widget, with the concrete layout supplied by each subclass.
 * onCreate reads the widget id from the launching intent, inflates the layout, binds the views and
 * click handlers with ButterKnife, and shows the device wallpaper behind the preview. Two
 * color-picker dialogs report back through onColorSelected, and their dialog id says which swatch
 * to tint. Apply calls updateWidget, which subclasses override, and then returns RESULT_OK with
 * the widget id. Cancel and back both return RESULT_CANCELED.
 */
package talsatra.vn.app.oneweather.appwidget.configure;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import talsatra.vn.app.oneweather.R;

public abstract class BaseConfigure extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * INVALID_APPWIDGET_ID when the launching intent carries no id.
     */
    protected int appWidgetId;

    @BindView(R.id.background_color)
    ImageView mBackgroundColor;

    @BindView(R.id.text_color)
    ImageView mTextColor;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.wallpaper)
    FrameLayout mWallpaper;

    /**
     * Dialog ids handed to the picker and returned in onColorSelected to tell the two pickers
     * apart.
     */
    private final int backgroundColorType = 0;
    private final int textColorType = 1;

    @OnClick(R.id.change_background_color)
    void changeBackgroundWidgetColor() {
        ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(backgroundColorType, null, null, Color.BLACK, true);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
        dialog.show(getFragmentManager(), "dialog_background_color");
    }

    @OnClick(R.id.change_text_color)
    void changeTextWidgetColor() {
        ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(textColorType, null, null, Color.BLACK, true);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
        dialog.show(getFragmentManager(), "dialog_text_color");
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // A canceled result tells the host that configuration was abandoned.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.apply)
    public void apply() {
        // The widget is drawn before the OK result is set, so it already shows content once
        // configuration finishes.
        updateWidget();
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // The layout must be set before bind, and bind must run before applyWallpaperBackground,
        // which uses mWallpaper.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        applyWallpaperBackground();
    }

    private void applyWallpaperBackground() {
        // Get Wallpaper Manager
        Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
        // Apply to our background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWallpaper.setBackground(wallpaperDrawable);
        } else {
            mWallpaper.setBackgroundDrawable(wallpaperDrawable);
        }
    }

    /**
     * Default update pushes the bare widget layout with no content set; subclasses replace it.
     */
    protected void updateWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.simple_widget);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }


    protected abstract int getLayoutResId();

    @Override
    public void onBackPressed() {
        // Back is routed to cancel so the host also gets RESULT_CANCELED.
        cancel();
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // The picked color only tints the matching preview swatch.
        if (dialogId == backgroundColorType) {
            mBackgroundColor.setBackgroundColor(color);
        } else if (dialogId == textColorType) {
            mTextColor.setBackgroundColor(color);
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }
}
