/*
 * Binds the views of a LocationManager screen to its fields and routes taps on the add-location
 * button to toAddLocation. unbind reverses this, and the binding holds its target only between
 * construction and the first unbind.
 */
package talsatra.vn.app.oneweather;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.AddFloatingActionButton;

public class LocationManager_ViewBinding implements Unbinder {
  private LocationManager target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View addLocationView;

  public LocationManager_ViewBinding(LocationManager target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched. Each lookup fails at bind time, with a message naming the field,
   * if the id is absent or the view has another type.
   */
  public LocationManager_ViewBinding(final LocationManager target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_location, "field 'mAddLocation' and method 'toAddLocation'");
    target.mAddLocation = Utils.castView(view, R.id.add_location, "field 'mAddLocation'", AddFloatingActionButton.class);
    addLocationView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // run toAddLocation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddLocation();
      }
    });
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'viewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LocationManager target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mToolbar = null;
    target.mListView = null;
    target.mAddLocation = null;
    target.viewGroup = null;

    addLocationView.setOnClickListener(null);
    addLocationView = null;
  }
}
