/*
 * Finds the ListView with id list in the inflated layout and assigns it to mListView. unbind nulls
 * that field and the fragment reference, and throws IllegalStateException if called twice.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class PlacesFragment_ViewBinding implements Unbinder {
  private PlacesFragment target;

  public PlacesFragment_ViewBinding(PlacesFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PlacesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
