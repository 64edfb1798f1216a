package talsatra.vn.app.oneweather;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.TitlePageIndicator;

/**
 * Extends the base binding: the superclass binds the toolbar and background, then this class binds
 * the indicator and pager. unbind clears its own two fields and then delegates to the base class,
 * which repeats the single-unbind check.
 */
public class HourDetail_ViewBinding extends BaseDetailActivity_ViewBinding {
  private HourDetail target;

  public HourDetail_ViewBinding(HourDetail target) {
    // With no explicit root, the search uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HourDetail_ViewBinding(HourDetail target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TitlePageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HourDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    super.unbind();
  }
}
