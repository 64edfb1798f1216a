/*
 * Shows short toasts through the app context. Each call cancels the previous toast first, so a new
 * message replaces it instead of waiting behind it.
 */
package talsatra.vn.app.oneweather.util;

import android.widget.Toast;

import talsatra.vn.app.oneweather.App;

public class ToastHelper {
    private static Toast toast;

    /**
     * message is a string resource id, as taken by Toast.makeText.
     */
    public static void showToast(int message){
        cancelToast();
        toast = Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void cancelToast(){
        if(toast != null){
            toast.cancel();
        }
    }
}
