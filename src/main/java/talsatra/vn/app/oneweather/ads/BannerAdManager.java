/*
 * Keeps one cached smart banner for each slot of AdUnitIds.bannerAdUnitIds and places it into
 * whichever container asks for it. The two static arrays share slot indexes: bannerViews holds
 * each slot's view, and viewLoaded records whether that slot has had a successful load.
 * showBannerInSlot() detaches the view from its earlier parent, then either reveals it again or
 * requests a new ad. It also ties the container's visibility to the load result.
 */
package talsatra.vn.app.oneweather.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import talsatra.vn.app.oneweather.App;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.util.AppConfig;
import talsatra.vn.app.oneweather.util.InternetChecker;
import talsatra.vn.app.oneweather.util.ToastHelper;

public class BannerAdManager {
    /**
     * Both arrays have one entry per unit id, so a slot index must lie in 0..length-1, or the
     * lookups throw ArrayIndexOutOfBoundsException.
     */
    private static AdView[] bannerViews = new AdView[AdUnitIds.bannerAdUnitIds.length];
    private static boolean[] viewLoaded = new boolean[AdUnitIds.bannerAdUnitIds.length];

    public static void preloadAll(Context context) {
        for (int i = 0; i < AdUnitIds.bannerAdUnitIds.length; i++) {
            getOrCreateView(i);
        }
    }

    public static AdView getOrCreateView(int adId) {
        if (bannerViews[adId] == null) {
            // Built on the application context so the view can move between screens. The first
            // request starts here, before any container exists.
            bannerViews[adId] = new AdView(App.getContext());
            bannerViews[adId].setAdSize(AdSize.SMART_BANNER);
            bannerViews[adId].setAdUnitId(AdUnitIds.bannerAdUnitIds[adId]);
            bannerViews[adId].setVisibility(View.VISIBLE);
            bannerViews[adId].loadAd(AppConfig.adRequest);
        }
        return bannerViews[adId];
    }

    public static void showBanner(final ViewGroup container) {
       // Slot 1 with GONE: the container stays hidden until the banner has loaded.
       showBannerInSlot(container, 1, View.GONE);
    }

    public static void showBannerInSlot(final ViewGroup container, final int index, final int visibility) {
        container.setVisibility(visibility);
        AdView bannerView = getOrCreateView(index);
        // A view can have only one parent, and addView() below throws if the banner is still
        // attached to an earlier container.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }

        // An already loaded banner is only shown again, otherwise a new ad is requested
        if (viewLoaded[index]) {
            // A loaded slot gets no new request; the container appears after 300 ms. new Handler()
            // binds to the calling thread's Looper, so this must run on a Looper thread such as
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.VISIBLE);
                }
            }, 300);
        } else {
            bannerView.loadAd(AppConfig.adRequest);
        }

        // Setting the listener on each call sends callbacks only to the newest container.
        // viewLoaded stays true once set, so later calls for this slot never request a new ad.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(visibility);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                viewLoaded[index] = true;
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (!InternetChecker.isWifiOrMobileConnected(App.getContext())) {
                    ToastHelper.showToast(R.string.msg_please_check_internet_connect);
                }
            }
        });
        container.addView(bannerView);
    }

}
