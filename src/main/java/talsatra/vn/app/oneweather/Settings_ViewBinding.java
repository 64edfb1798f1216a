/*
 * Binds Settings' toolbar, unit label and ad container by id, and sends debounced clicks on the
 * temperature row to showSettingTemperature. The row has no field of its own, so its view is kept
 * only so unbind can detach the listener; unbind clears the fields once and throws if called
 * again.
 */
package talsatra.vn.app.oneweather;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;

public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  private View view2131231014;

  public Settings_ViewBinding(Settings target) {
    this(target, target.getWindow().getDecorView());
  }

  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTempUnits = Utils.findRequiredViewAsType(source, R.id.temp_unit, "field 'mTempUnits'", AnyTextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'viewGroup'", ViewGroup.class);
    // The row is looked up only for its click method, so a missing id fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.setting_temp_layout, "method 'showSettingTemperature'");
    view2131231014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSettingTemperature();
      }
    });
  }

  @Override
  public void unbind() {
    Settings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTempUnits = null;
    target.viewGroup = null;

    view2131231014.setOnClickListener(null);
    view2131231014 = null;
  }
}
