package talsatra.vn.app.oneweather;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Finds four required views under the given root (toolbar, title, tab strip and pager) and assigns
 * them to the activity, throwing if any is missing or has the wrong type. unbind clears all four
 * and throws if it is called a second time.
 */
public class Explorer_ViewBinding implements Unbinder {
  private Explorer target;

  public Explorer_ViewBinding(Explorer target) {
    // With no explicit root, the search uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Explorer_ViewBinding(Explorer target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Explorer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
