/*
 * Draws the home-screen widget each time the system asks for an update. For every widget id, it
 * renders a fixed city label into a bitmap using a bundled font, and pushes the resulting
 * RemoteViews to that widget.
 */
package talsatra.vn.app.oneweather.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.util.FontFace;
import talsatra.vn.app.oneweather.util.AppUtils;

/**
 * Implementation of App Widget functionality.
 */
public class SimpleWidget extends AppWidgetProvider {

    /**
     * Overwritten on each onUpdate call; nothing shown here reads it.
     */
    private Context context;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        this.context = context;
        for (int i = 0; i < N; i++) {
            try {
                int widgetId = appWidgetIds[i];
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.simple_widget);
                // Text is drawn into a bitmap so it can use the FontFace font, which a RemoteViews
                // TextView cannot be given directly. 13sp is converted to pixels for the current
                // screen density.
                remoteViews.setImageViewBitmap(R.id.city,
                        AppUtils.createTextBitmap(context,
                                "Ha Noi",
                                AppUtils.spToPx(context, 13),
                                Color.WHITE,
                                FontFace.ROBOTO_BOLD));
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            } catch (Exception e) {
                e.printStackTrace();
                // After one failure, the loop stops and the remaining widget ids in this batch are
                // not updated.
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The AppWidgetProvider base dispatches update broadcasts to onUpdate.
        super.onReceive(context, intent);
    }

}
