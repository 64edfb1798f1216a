/*
 * Looks up the grid view by id in the inflated layout and assigns it to the fragment's mGrid.
 * unbind clears that field and the fragment reference, and a second unbind throws
 * IllegalStateException.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.etsy.android.grid.StaggeredGridView;

import talsatra.vn.app.oneweather.R;

public class Photos500pxFragment_ViewBinding implements Unbinder {
  private Photos500pxFragment target;

  public Photos500pxFragment_ViewBinding(Photos500pxFragment target, View source) {
    this.target = target;

    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", StaggeredGridView.class);
  }

  @Override
  public void unbind() {
    Photos500pxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrid = null;
  }
}
