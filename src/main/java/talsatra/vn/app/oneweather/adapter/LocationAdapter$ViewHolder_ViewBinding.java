/*
 * Wires a LocationAdapter.ViewHolder to a location row's root view, circular city photo and name
 * label, and clears them on unbind. The constructor throws if any id is missing or its view is of
 * another type. A binding can be unbound once.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.widget.PicassoCircleImageView;

public class LocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is caught.
   */
  private LocationAdapter.ViewHolder target;

  public LocationAdapter$ViewHolder_ViewBinding(LocationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.photoCity = Utils.findRequiredViewAsType(source, R.id.photo_city, "field 'photoCity'", PicassoCircleImageView.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.photoCity = null;
    target.cityName = null;
  }
}
