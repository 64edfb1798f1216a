/*
 * Writes debug log lines under the caller's tag while loggingEnabled is true, and prints an empty
 * string for a null message.
 */
package talsatra.vn.app.oneweather.util;

import android.util.Log;

public class  Logger {
  public static  String logTag = "Easy Uninstall";
  public static boolean loggingEnabled = true;

  public static void log(String tag, String message) {
    if (loggingEnabled) {
      Log.d(tag, message == null?"":message);
    }
  }
}
