/*
 * Extends the base binding: the superclass first binds the toolbar and background, then this class
 * binds the pager and indicator. unbind clears its own two fields before delegating, and the base
 * class applies the same single-unbind check to the rest.
 */
package talsatra.vn.app.oneweather;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.TitlePageIndicator;

public class DayDetail_ViewBinding extends BaseDetailActivity_ViewBinding {
  private DayDetail target;

  public DayDetail_ViewBinding(DayDetail target) {
    // With no explicit root, the search uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DayDetail_ViewBinding(DayDetail target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TitlePageIndicator.class);
  }

  @Override
  public void unbind() {
    DayDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;

    // Called last, so the base fields are cleared only after this subclass has run its own check.
    super.unbind();
  }
}
