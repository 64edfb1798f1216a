/*
 * Wires a HourAdapter.HeaderViewHolder to the root, title and divider views of a sticky header
 * row, and clears them again on unbind. A missing view or wrong type makes the constructor throw.
 * unbind is allowed only once.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class HourAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private HourAdapter.HeaderViewHolder target;

  public HourAdapter$HeaderViewHolder_ViewBinding(HourAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    HourAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.header = null;
    target.divider = null;
  }
}
