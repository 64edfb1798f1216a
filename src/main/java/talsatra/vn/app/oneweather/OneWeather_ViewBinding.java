/*
 * Finds the drawer layout, toolbar and spinner of a OneWeather screen and assigns them to its
 * fields, failing at bind time if a view is missing or has another type. unbind nulls the fields
 * and throws if run twice.
 */
package talsatra.vn.app.oneweather;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OneWeather_ViewBinding implements Unbinder {
  private OneWeather target;

  /**
   * The decor view of the activity's window serves as the root for the lookups.
   */
  public OneWeather_ViewBinding(OneWeather target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneWeather_ViewBinding(OneWeather target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    OneWeather target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mSpinner = null;
  }
}
