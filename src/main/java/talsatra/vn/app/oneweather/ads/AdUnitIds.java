/*
 * Holds the AdMob unit ids shared by the ad helpers; classes that implement this interface read
 * the ids without qualification.
 */
package talsatra.vn.app.oneweather.ads;

public interface AdUnitIds {
    String admob_id_full_screen = "YOUR_ADMOB_FULL_SCREEN_UNIT_ID";
    String admob_id_full_screen_gift = "YOUR_ADMOB_FULL_SCREEN_GIFT_UNIT_ID";
    String admob_init = "YOUR_ADMOB_APP_ID";
    String admob_id_banner_ads_unit = "YOUR_ADMOB_BANNER_UNIT_ID";
    String admob_id_full_screen_open_app = "";

    /**
     * Slot order matters: BannerAdManager indexes this array, and slot 1 is the banner unit used
     * by its showBanner().
     */
    String[] bannerAdUnitIds = {admob_id_full_screen_open_app, admob_id_banner_ads_unit, admob_id_full_screen_open_app};
}
