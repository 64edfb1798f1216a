/*
 * Binds the ten views that DayDetailFragment displays. The constructor looks each one up by id
 * under the inflated root and stores it in the matching fragment field. unbind clears the target
 * reference and all ten fields.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class DayDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private DayDetailFragment target;

  public DayDetailFragment_ViewBinding(DayDetailFragment target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not of the given class, and the
    // quoted text names the field in that message.
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemperature'", TextView.class);
    target.mIconWeather = Utils.findRequiredViewAsType(source, R.id.icon_weather, "field 'mIconWeather'", ImageView.class);
    target.mWeatherText = Utils.findRequiredViewAsType(source, R.id.weather_stt, "field 'mWeatherText'", TextView.class);
    target.mSunRise = Utils.findRequiredViewAsType(source, R.id.sun_rise, "field 'mSunRise'", TextView.class);
    target.mSunSet = Utils.findRequiredViewAsType(source, R.id.sun_set, "field 'mSunSet'", TextView.class);
    target.mMoonRise = Utils.findRequiredViewAsType(source, R.id.moon_rise, "field 'mMoonRise'", TextView.class);
    target.mMoonSet = Utils.findRequiredViewAsType(source, R.id.moon_set, "field 'mMoonSet'", TextView.class);
    target.mWind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'mWind'", TextView.class);
    target.mHoursOfSun = Utils.findRequiredViewAsType(source, R.id.hours_of_sun, "field 'mHoursOfSun'", TextView.class);
    target.mHoursOfRain = Utils.findRequiredViewAsType(source, R.id.hours_of_rain, "field 'mHoursOfRain'", TextView.class);
  }

  @Override
  public void unbind() {
    DayDetailFragment target = this.target;
    // A second call to unbind reaches this line with target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    target.mTemperature = null;
    target.mIconWeather = null;
    target.mWeatherText = null;
    target.mSunRise = null;
    target.mSunSet = null;
    target.mMoonRise = null;
    target.mMoonSet = null;
    target.mWind = null;
    target.mHoursOfSun = null;
    target.mHoursOfRain = null;
  }
}
