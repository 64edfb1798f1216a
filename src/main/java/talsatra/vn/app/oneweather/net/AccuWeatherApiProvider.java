/*
 * Lazily builds one shared Retrofit client for the weather service on the first request and
 * returns it afterwards; the accuweather.endpoint system property overrides the default base URL.
 */
package talsatra.vn.app.oneweather.net;

import retrofit.RestAdapter;

public class AccuWeatherApiProvider {

    private static AccuWeatherApiInterface accuWeatherApi;

    public static AccuWeatherApiInterface getAccuWeatherApi() {
        if (accuWeatherApi == null) {
            accuWeatherApi = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("accuweather.endpoint", "http://api.accuweather.com"))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(AccuWeatherApiInterface.class);
        }
        return accuWeatherApi;
    }

}
