/*
 * Connects a PlaceAdapter.ViewHolder to the views of one inflated row and disconnects it again.
 * The constructor looks up each of the seven views by id inside the row and stores it in the
 * matching holder field. The quoted text names the field in ButterKnife's error if an id is
 * missing or has the wrong type. unbind nulls every field so the holder stops holding the row's
 * views.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class PlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.ViewHolder target;

  public PlaceAdapter$ViewHolder_ViewBinding(PlaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.namePlace = Utils.findRequiredViewAsType(source, R.id.name, "field 'namePlace'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mark'", TextView.class);
    target.avatarUser = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarUser'", ImageView.class);
    target.nameUser = Utils.findRequiredViewAsType(source, R.id.name_user, "field 'nameUser'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // tipLayout stays a plain View because the adapter only switches its visibility.
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
  }

  @Override
  public void unbind() {
    PlaceAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call ends here with an exception instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.namePlace = null;
    target.mark = null;
    target.avatarUser = null;
    target.nameUser = null;
    target.tip = null;
    target.tipLayout = null;
  }
}
