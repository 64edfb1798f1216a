/*
 * Reports whether the active network is Wi-Fi or mobile data. It returns false for a null context,
 * when no network is active, or for any other network type.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetChecker {
    public static boolean isWifiOrMobileConnected(Context context) {
        boolean isConnected = false;

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which leaves the result
            // false.
            NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();

            if (currentNetwork != null) {
                if (currentNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    isConnected = true;
                } else if (currentNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isConnected = true;
                }
            }
        }

        return isConnected;
    }
}
