/*
 * Signs the user in to Foursquare in a WebView and stores the resulting access token. onCreate
 * binds the views, clears cookies, installs RedirectWebViewClient and then loads the authorization
 * page. When that page redirects to the registered redirect address, the client takes the code
 * from the URL, and requestAccessToken trades it for a token through FoursquareApiProvider. On
 * success the token string is saved in PreferenceStore; a failed call stores nothing.
 */
package talsatra.vn.app.oneweather;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import talsatra.vn.app.oneweather.net.FoursquareApiProvider;
import talsatra.vn.app.oneweather.util.PreferenceStore;
import talsatra.vn.app.oneweather.widget.ProgressBarCircularIndetermininate;

/**
 * This activity lets the user sign in to Foursquare in a web view and
 * exchanges the returned code for an access token.
 */

public class LoginFourSquare extends AppCompatActivity {

    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.progress)
    ProgressBarCircularIndetermininate mProgress;

    private final String authUrl = "https://foursquare.com/oauth2/authenticate?client_id=" +
            "YOUR_CLIENT_ID" + "&response_type=code&redirect_uri=" + "http://oauth.example/redirect";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_foursquare);

        ButterKnife.bind(this);

        // Must come after bind, since it uses mWebView, and before loadUrl, so the redirect client
        // is in place before the first page loads.
        setupWebView();

        mWebView.loadUrl(authUrl);
    }

    private void setupWebView() {

        // removeAllCookies exists only from Lollipop on, so older systems use removeAllCookie.
        // Clearing cookies makes the login page start without a stored Foursquare session.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookie();
        } else {
            CookieManager.getInstance().removeAllCookies(null);
        }
        mWebView.setWebViewClient(new RedirectWebViewClient());
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    private class RedirectWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url){
            if(url.startsWith("http://oauth.example/redirect")){

                Log.i("url",url);
                String theCode = url.split("=")[1];
                requestAccessToken(theCode);
                // Returning true keeps the WebView from loading the redirect address itself.
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so the progress spinner goes away once the login
            // page first appears.
            mProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Api call for retrieving access token
     * @param code auth code of current session
     */
    private void requestAccessToken(String code) {
        FoursquareApiProvider.getFoursquareApi()
                .getAccessToken("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "http://oauth.example/redirect",
                        code, new Callback<JsonObject>() {
                            @Override
                            public void success(JsonObject o, Response response) {
                                handleToken(o, response);
                            }

                            public void handleToken(JsonObject token, Response response) {
                                // Reads the access_token member of the JSON reply as a string.
                                PreferenceStore.getInstance(LoginFourSquare.this).setAccessToken(token.get("access_token").getAsString());
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
    }
}
