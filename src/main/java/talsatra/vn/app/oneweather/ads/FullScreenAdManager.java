/*
 * Manages one app-wide full-screen interstitial. load() creates and requests it once, isAdReady()
 * reports whether it can be shown and starts a load when it cannot, and show() displays it only
 * when it is ready. A closed ad reloads in place, while a failed one is dropped so the next
 * readiness check builds a new one.
 */
package talsatra.vn.app.oneweather.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import talsatra.vn.app.oneweather.App;
import talsatra.vn.app.oneweather.util.AppConfig;

public class FullScreenAdManager {
    private static AdListener listener;
    private static InterstitialAd ad;

    public static void load() {
        if (ad == null) {
            ad = AdsUtils.createFullScreenAd(App.getContext(), new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) listener.onAdClosed();
                    // Request the next ad right away
                    ad.loadAd(AppConfig.adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Dropped, so the next load() requests a new one.
                    ad = null;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }
    /**
     * Example: the first show() finds ad null, so isAdReady() calls load() and nothing is shown. A
     * later call after onAdLoaded() shows the ad.
     */
    public static void show(){
        if(isAdReady()){
            ad.show();
        }
    }
    // Starts loading when no ad is ready yet
    public static boolean isAdReady(){
        boolean isReady = ad != null && ad.isLoaded();
        if(!isReady) {
            load();
            return false;
        }
        return true;
    }
}
