/*
 * Looks up the progress view and the web view of a LoginFourSquare screen and assigns them to its
 * fields. unbind clears them and may run only once; a repeat call throws.
 */
package talsatra.vn.app.oneweather;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.widget.ProgressBarCircularIndetermininate;

public class LoginFourSquare_ViewBinding implements Unbinder {
  private LoginFourSquare target;

  /**
   * Uses the decor view of the activity's window as the root for the lookups.
   */
  public LoginFourSquare_ViewBinding(LoginFourSquare target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginFourSquare_ViewBinding(LoginFourSquare target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBarCircularIndetermininate.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LoginFourSquare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebView = null;
  }
}
