/*
 * Declares the place-service calls: trading an authorization code for an access token, exploring
 * venues near a coordinate with photos included, and fetching one venue by id. All results arrive
 * as raw JsonObject through a Callback.
 */
package talsatra.vn.app.oneweather.net;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FoursquareApiInterface {

    @GET("/oauth2/access_token?grant_type=authorization_code")
    void getAccessToken(@Query("client_id") String clientId, @Query("client_secret") String clientSecret, @Query("redirect_uri") String redirectUrl, @Query("code") String code, Callback<JsonObject> callback);

    @GET("/v2/venues/explore?venuePhotos=1")
    void explorer(@Query("ll") String latLng, @Query("llAcc") int acc, @Query("client_id") String clientId, @Query("client_secret") String secret, @Query("v") String v, Callback<JsonObject> callback);

    @GET("/v2/venues/{id}")
    void venue(@Path("id") String venueId, @Query("client_id") String clientId, @Query("client_secret") String secret, @Query("v") String v, Callback<JsonObject> callback);
}
