/*
 * Binds WeatherDetail's tab strip and view pager on top of the fields bound by the base detail
 * activity's binding, and releases them in reverse order.
 */
package talsatra.vn.app.oneweather;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

public class WeatherDetail_ViewBinding extends BaseDetailActivity_ViewBinding {
  private WeatherDetail target;

  public WeatherDetail_ViewBinding(WeatherDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherDetail_ViewBinding(WeatherDetail target, View source) {
    // Base fields are bound first, so a missing base view throws before these two lookups run.
    super(target, source);

    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WeatherDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;

    // This class's own fields are cleared first, then the base binding releases the fields it
    // bound.
    super.unbind();
  }
}
