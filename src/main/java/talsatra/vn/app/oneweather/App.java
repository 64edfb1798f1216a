/*
 * Application subclass that, at process start, stores itself in a static field so getContext can
 * hand out an application Context. It then starts crash reporting and the mobile ads SDK and asks
 * each ad helper to begin loading. It also points getCacheDir at a folder under external storage
 * while that storage is mounted.
 */
package talsatra.vn.app.oneweather;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import talsatra.vn.app.oneweather.ads.AdsUtils;
import talsatra.vn.app.oneweather.ads.BannerAdManager;
import talsatra.vn.app.oneweather.ads.FullScreenAdLoader;
import talsatra.vn.app.oneweather.ads.FullScreenAdManager;
import talsatra.vn.app.oneweather.ads.GiftAdManager;

public class App extends MultiDexApplication{

    /**
     * Set in onCreate, so getContext returns null if it is called before the application object
     * has been created.
     */
    private static App instance ;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this ;
        Fabric.with(this, new Crashlytics());

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        BannerAdManager.preloadAll(this);

        AdsUtils.preloadBanner();

        FullScreenAdManager.load();
        GiftAdManager.load();

        FullScreenAdLoader.load();

        Fabric.with(this, new Crashlytics());
    }

    @Override
    public File getCacheDir() {

        // When external storage is not mounted, the platform's internal cache directory is used
        // instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))

            return new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                    + getPackageName());
        else
            return super.getCacheDir();
    }

    public static Context getContext(){
        return instance ;
    }
}
