/*
 * Wires a DayAdapter.ViewHolder to the child views of one inflated day row, and later drops those
 * links. The constructor looks up each view by id with ButterKnife's Utils helpers, which throw
 * when a view is missing or of another type. unbind may run only once per binding.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class DayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private DayAdapter.ViewHolder target;

  public DayAdapter$ViewHolder_ViewBinding(DayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temperature'", TextView.class);
    target.dayOfWeek = Utils.findRequiredViewAsType(source, R.id.day_of_week, "field 'dayOfWeek'", TextView.class);
    target.weatherStt = Utils.findRequiredViewAsType(source, R.id.weather_stt, "field 'weatherStt'", TextView.class);
    target.viewItem = Utils.findRequiredView(source, R.id.item_day, "field 'viewItem'");
  }

  @Override
  public void unbind() {
    DayAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.temperature = null;
    target.dayOfWeek = null;
    target.weatherStt = null;
    target.viewItem = null;
  }
}
