/*
 * Holds one app-wide interstitial, created lazily by load(), and keeps it loading: after each
 * close, the next ad is requested on the same object. Close and failure events are passed on to
 * the static listener when one is set.
 */
package talsatra.vn.app.oneweather.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import talsatra.vn.app.oneweather.App;
import talsatra.vn.app.oneweather.util.AppConfig;

public class FullScreenAdLoader {
    private static AdListener listener;
    private static InterstitialAd ad;

    public static void load() {
        // Once the ad exists, later load() calls do nothing, even after a failed load, because the
        // failure path keeps the object.
        if (ad == null) {
            ad = AdsUtils.createInterstitialAd(App.getContext(), new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The listener hears onAdClosed() before the next request starts.
                    if (listener != null) listener.onAdClosed();
                    // Request the next ad right away
                    ad.loadAd(AppConfig.adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (listener != null) listener.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }
}
