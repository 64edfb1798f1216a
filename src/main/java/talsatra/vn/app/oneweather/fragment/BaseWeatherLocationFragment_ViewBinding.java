/*
 * Wires a BaseWeatherLocationFragment to its inflated layout. The constructor finds the required
 * views under the root, fills five display fields and the add-location button, and attaches click
 * handlers that call toAddLocation and toDetailWeather. Call unbind once afterwards: it nulls
 * those fields and removes both listeners.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.AddFloatingActionButton;

import talsatra.vn.app.oneweather.R;

public class BaseWeatherLocationFragment_ViewBinding implements Unbinder {
  private BaseWeatherLocationFragment target;

  /**
   * Kept so unbind can remove this view's click listener; viewMainWeather is kept for the same
   * reason.
   */
  private View viewAddLocation;

  private View viewMainWeather;

  public BaseWeatherLocationFragment_ViewBinding(final BaseWeatherLocationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another class, and the
    // quoted text names the field in that error.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemperature'", TextView.class);
    target.mLocationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'mLocationName'", TextView.class);
    target.mWeatherText = Utils.findRequiredViewAsType(source, R.id.weather_text, "field 'mWeatherText'", TextView.class);
    target.mLayoutForecastDays = Utils.findRequiredViewAsType(source, R.id.forecast_days, "field 'mLayoutForecastDays'", LinearLayout.class);
    // One lookup serves both the button field and its click handler, so the same view is cast and
    // listened to.
    view = Utils.findRequiredView(source, R.id.add_location, "field 'mButtonAddLocation' and method 'toAddLocation'");
    target.mButtonAddLocation = Utils.castView(view, R.id.add_location, "field 'mButtonAddLocation'", AddFloatingActionButton.class);
    viewAddLocation = view;
    // The debouncing listener ignores clicks that come too close together, so a double tap calls
    // toAddLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddLocation();
      }
    });
    // This view is looked up only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.main_weather, "method 'toDetailWeather'");
    viewMainWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetailWeather();
      }
    });
  }

  @Override
  public void unbind() {
    BaseWeatherLocationFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.mTemperature = null;
    target.mLocationName = null;
    target.mWeatherText = null;
    target.mLayoutForecastDays = null;
    target.mButtonAddLocation = null;

    viewAddLocation.setOnClickListener(null);
    viewAddLocation = null;
    viewMainWeather.setOnClickListener(null);
    viewMainWeather = null;
  }
}
