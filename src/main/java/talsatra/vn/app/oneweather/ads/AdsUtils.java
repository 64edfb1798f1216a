/*
 * Builds AdMob banner and interstitial ads on the shared AppConfig request. getBannerView() keeps
 * one lazily created app-wide banner, while createBannerView() makes a new one on each call.
 * showBanner() puts a fresh banner into a container and drives the container's visibility from the
 * load callbacks. The three interstitial factories differ only in unit id, and each starts loading
 * before it returns.
 */
package talsatra.vn.app.oneweather.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import talsatra.vn.app.oneweather.App;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.util.AppConfig;
import talsatra.vn.app.oneweather.util.InternetChecker;
import talsatra.vn.app.oneweather.util.Logger;
import talsatra.vn.app.oneweather.util.ToastHelper;

public class AdsUtils implements AdUnitIds {
    private static final String TAG = "AdsUtils";
    public static final String FEEDBACK_MAIL = "feedback@weather.example";
    public static final int SMALLER_NATIVE_ADS_WIDTH = 326;
    public static final int SMALLER_NATIVE_ADS_HEIGHT = 80;

    private static AdView bannerView;
    /**
     * Shared listener for banners built here: when a banner is opened without Wi-Fi or mobile
     * data, the user is asked to check the connection.
     */
    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            setAdShown(true);
            if(!InternetChecker.isWifiOrMobileConnected(App.getContext())){
                ToastHelper.showToast(R.string.msg_please_check_internet_connect);
            }
        }
    };
    private static boolean adShown = false;

    public static void preloadBanner() {
        getBannerView();
    }

    public static AdView getBannerView() {
        // Created once on the application context, so the same banner outlives any single screen.
        // Later calls return it as it is, loaded or not.
        if (bannerView == null) {
            bannerView = new AdView(App.getContext());
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(admob_id_banner_ads_unit);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.loadAd(AppConfig.adRequest);
            bannerView.setAdListener(adListener);
        }
        return bannerView;
    }

    /**
     * Unlike getBannerView(), nothing is cached here: each call makes its own view and starts its
     * own ad request.
     */
    public static AdView createBannerView(Context context) {
        AdView bannerView = new AdView(context);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(admob_id_banner_ads_unit);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.loadAd(AppConfig.adRequest);
        bannerView.setAdListener(adListener);
        return bannerView;
    }

    /**
     * visibility is the container's state until the load result arrives; on failure it is
     * restored, on onAdLoaded() the container becomes VISIBLE.
     */
    public static void showBanner(Context context, ViewGroup container, int visibility) {
        container.setVisibility(visibility);
        AdView bannerView = createBannerView(context);


        // Earlier children, such as a banner from a previous call, are removed so the container
        // holds only the new banner.
        container.removeAllViews();
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }

        // This replaces the shared listener set in createBannerView(), so load results reach this
        // container. The open handling is repeated here to keep the connection toast.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(visibility);
                Logger.log(TAG, "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.log(TAG, "onAdLoaded");
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setAdShown(true);
                if(!InternetChecker.isWifiOrMobileConnected(App.getContext())){
                    ToastHelper.showToast(R.string.msg_please_check_internet_connect);
                }
            }
        });
        container.addView(bannerView);


    }

    /**
     * The listener is set before loadAd(), so the first load result reaches it. The gift and
     * full-screen factories differ only in unit id.
     */
    public static InterstitialAd createGiftAd(Context context, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(AdUnitIds.admob_id_full_screen_gift);
        ad.setAdListener(listener);
        ad.loadAd(AppConfig.adRequest);
        return ad;
    }



    public static InterstitialAd createFullScreenAd(Context context, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(AdUnitIds.admob_id_full_screen);
        ad.setAdListener(listener);
        ad.loadAd(AppConfig.adRequest);
        return ad;
    }

    /**
     * Uses the same unit id as createFullScreenAd(); FullScreenAdLoader builds its ad through this
     * method.
     */
    public static InterstitialAd createInterstitialAd(Context context, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(AdUnitIds.admob_id_full_screen);
        ad.setAdListener(listener);
        ad.loadAd(AppConfig.adRequest);
        return ad;
    }

    public static void setAdShown(boolean adShown) {
    }

}
