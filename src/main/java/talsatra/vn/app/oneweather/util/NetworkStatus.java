/*
 * Answers device state questions: whether mobile data is connected, whether Wi-Fi is switched on,
 * and whether GPS is enabled. isNetworkAvailable combines the first two checks, so Wi-Fi that is
 * switched on counts as available even when it is not connected.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class NetworkStatus {

	public static boolean isMobileConnected(Context context) {
		try {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any exception, such as the NullPointerException thrown when a device without mobile
			// networking returns null info, is swallowed and gives false.
			boolean is3g = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			if (is3g) {
				return true;
			}
		} catch (Exception e) {

		}

		return false;
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.isWifiEnabled();
	}

    public static boolean isGpsEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkAvailable(Context context){
        return isMobileConnected(context) || isWifiEnabled(context);
    }
}
