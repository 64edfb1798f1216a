/*
 * Wires a LocationManagerAdapter.ViewHolder to the photo, name and delete views of a
 * managed-location row, and nulls them on unbind. Lookups throw when an id is missing or the view
 * does not match the expected type. unbind is valid once; a second call throws.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.widget.PicassoCircleImageView;

public class LocationManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Set to null by unbind to mark the binding as spent.
   */
  private LocationManagerAdapter.ViewHolder target;

  public LocationManagerAdapter$ViewHolder_ViewBinding(LocationManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.photoCity = Utils.findRequiredViewAsType(source, R.id.photo_city, "field 'photoCity'", PicassoCircleImageView.class);
    target.nameCity = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'nameCity'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationManagerAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoCity = null;
    target.nameCity = null;
    target.delete = null;
  }
}
