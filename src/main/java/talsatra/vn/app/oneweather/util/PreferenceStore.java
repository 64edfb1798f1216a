/*
 * Keeps an access token in the app's default shared preferences. The first getInstance call sets
 * the static preferences and a single editor, which the token methods then use, so getInstance
 * must run before either method. setAccessToken commits synchronously, and getAccessToken returns
 * "" when nothing is stored.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    private static PreferenceStore instance = null;

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private final String accessTokenKey = "access_token";

    private PreferenceStore(){}

    public static PreferenceStore getInstance(Context context){
        if(instance == null){
            instance = new PreferenceStore();
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        }
        return instance;
    }

    public String getAccessToken(){
        return preferences.getString(accessTokenKey, "");
    }

    public void setAccessToken(String accessToken){
        editor.putString(accessTokenKey, accessToken).commit();
    }
}
