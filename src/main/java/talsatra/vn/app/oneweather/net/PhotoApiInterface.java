/*
 * Declares one photo search call whose term, sort order, page and results per page vary per
 * request, while its filters are fixed in the path.
 */
package talsatra.vn.app.oneweather.net;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface PhotoApiInterface {

    @GET("/v1/photos/search?consumer_key=YOUR_500PX_CONSUMER_KEY&only=Travel,Landscapes,Macro,Nature&image_size=4")
    void searchImage(@Query("term") String term, @Query("sort") String sort, @Query("page") int page, @Query("rpp") int rpp, Callback<JsonObject> callback);

}
