/*
 * Collects app-wide values: client credentials and a redirect URI, an API key and app id, location
 * update settings, a shared ad request and a preference key.
 */
package talsatra.vn.app.oneweather.util;

import com.google.android.gms.ads.AdRequest;

public class AppConfig {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String REDIRECT_URI = "http://app.example/redirect";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final int APP_ID = 0;

    /**
     * 5000 ms, which is 5 seconds.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    /**
     * Metres the device must move before a location update is delivered.
     */
    public static int smallestDisplacement = 1500;
    /**
     * Built once at class load and reused by every reader of this field.
     */
    public static AdRequest adRequest = new AdRequest.Builder().build();
    public static String adsPreferenceKey = "open_ads";
}
