/*
 * Builds the place-service Retrofit client once, on the first call, and reuses it; the
 * foursquare.endpoint system property can replace the default base URL, and logging is off.
 */
package talsatra.vn.app.oneweather.net;

import retrofit.RestAdapter;

public class FoursquareApiProvider {
    private static FoursquareApiInterface foursquareApi;

    public static FoursquareApiInterface getFoursquareApi() {
        if (foursquareApi == null) {
            foursquareApi = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("foursquare.endpoint", "https://api.foursquare.com"))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(FoursquareApiInterface.class);
        }
        return foursquareApi;
    }


}
