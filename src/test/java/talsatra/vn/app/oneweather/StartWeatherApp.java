/*
 * Runs the whole start-up path in one test, taking each next screen from the intent the previous
 * one started rather than from a fixed class, and checks the result only through views.
 */
package talsatra.vn.app.oneweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone would (run by name: mvn -B -q test -Dtest=StartWeatherApp): a
 * position near Hanoi, a first start from the launcher entry, then the main screen until it shows
 * the city of that position with its weather and photo. Prints the screen and saves it as a PNG.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartWeatherApp extends PageCase {

    @Test
    public void start() throws Exception {
        givePosition(21.03, 105.84);
        // The launcher intent names the first screen, so the test follows whatever the manifest
        // declares as the entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The screen that the first one started, with its own intent, becomes the main screen
        // under test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        View screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get().getWindow().getDecorView();
        waitShown(() -> {
            ViewGroup days = screen.findViewById(R.id.forecast_days);
            // Ready once four forecast days, a place name, a temperature and a cross-fading
            // background are all present.
            return days != null && days.getChildCount() == 4 && text(screen, R.id.location_name).length() > 0
                    && text(screen, R.id.temp).length() > 0
                    && ((ImageView) screen.findViewById(R.id.background)).getDrawable() instanceof TransitionDrawable;
        });

        System.out.println("City:  " + text(screen, R.id.location_name));
        System.out.println("Now:   " + text(screen, R.id.temp) + "  " + text(screen, R.id.weather_text));
        ViewGroup days = screen.findViewById(R.id.forecast_days);
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            System.out.println("Day " + (i + 1) + ": " + text(day, R.id.day_of_week) + "  "
                    + text(day, R.id.temp) + "  " + text(day, R.id.weather_stt));
        }

        // The window is measured at exactly 1080 by 1920 pixels, which is the configured 360 by
        // 640 dp at xxhdpi, three pixels per dp.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // A first frame starts the photo's cross-fade; the shot is the frame after it ends.
        screen.draw(new Canvas(bitmap));
        // Two seconds of looper time let the fade started by the first frame run to its end before
        // the second frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
