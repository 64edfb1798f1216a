/*
 * Wires a HourAdapter.ViewHolder to the icon, temperature, rain, hour and phrase views of an
 * hourly row, and later nulls them out. Each lookup goes through ButterKnife's Utils helpers,
 * which throw if the id is absent or the view has another type. unbind must not be called twice.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class HourAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. Null after unbind, which lets a repeated call be detected.
   */
  private HourAdapter.ViewHolder target;

  public HourAdapter$ViewHolder_ViewBinding(HourAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temperature'", TextView.class);
    target.rain = Utils.findRequiredViewAsType(source, R.id.rain, "field 'rain'", TextView.class);
    target.hourOfDay = Utils.findRequiredViewAsType(source, R.id.hour_of_day, "field 'hourOfDay'", TextView.class);
    target.weatherStt = Utils.findRequiredViewAsType(source, R.id.weather_stt, "field 'weatherStt'", TextView.class);
  }

  @Override
  public void unbind() {
    HourAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, because target was already cleared by the earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.temperature = null;
    target.rain = null;
    target.hourOfDay = null;
    target.weatherStt = null;
  }
}
