/*
 * Creates the photo-search Retrofit client lazily and caches it in a static field; the
 * photo.endpoint system property overrides the default base URL, and logging is off.
 */
package talsatra.vn.app.oneweather.net;

import retrofit.RestAdapter;

public class PhotoApiProvider {
    private static PhotoApiInterface photoApi;

    public static PhotoApiInterface getPhotoApi() {
        if (photoApi == null) {
            photoApi = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("photo.endpoint", "https://api.500px.com"))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(PhotoApiInterface.class);
        }
        return photoApi;
    }
}
