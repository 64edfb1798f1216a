/*
 * Configuration screen for the simple widget. It supplies its settings layout, and on apply draws
 * the city label into the widget the same way SimpleWidget does, but at 20sp instead of 13sp.
 */
package talsatra.vn.app.oneweather.appwidget.configure;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.widget.RemoteViews;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.util.FontFace;
import talsatra.vn.app.oneweather.util.AppUtils;

public class ConfigureSimpleWidget extends BaseConfigure {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_simple_widget;
    }

    @Override
    protected void updateWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.simple_widget);
        remoteViews.setImageViewBitmap(R.id.city,
                AppUtils.createTextBitmap(this,
                        "Ha Noi",
                        AppUtils.spToPx(this, 20),
                        Color.WHITE,
                        FontFace.ROBOTO_BOLD));
        // appWidgetId was read in BaseConfigure.onCreate.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
