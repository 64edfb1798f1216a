/*
 * Binds the single ListView that NavigationFragment uses and fails if that view is absent or of
 * another type. unbind clears it along with the fragment reference, and a second unbind throws.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_preference, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
