/*
 * Binds the nine views of WeatherDayCurrentFragment by id and clears them on unbind. The
 * constructor looks up each one in the inflated layout and casts it to its expected type. unbind
 * first drops the fragment reference, so a second call throws IllegalStateException, then sets
 * every bound field to null.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class WeatherDayCurrentFragment_ViewBinding implements Unbinder {
  private WeatherDayCurrentFragment target;

  public WeatherDayCurrentFragment_ViewBinding(WeatherDayCurrentFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes findRequiredViewAsType fail with the quoted
    // field name in its message.
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemperature'", TextView.class);
    target.mIconWeather = Utils.findRequiredViewAsType(source, R.id.icon_weather, "field 'mIconWeather'", ImageView.class);
    target.mWeatherStt = Utils.findRequiredViewAsType(source, R.id.weather_stt, "field 'mWeatherStt'", TextView.class);
    target.mRealFeel = Utils.findRequiredViewAsType(source, R.id.real_feel, "field 'mRealFeel'", TextView.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'mHumidity'", TextView.class);
    target.mDewPoint = Utils.findRequiredViewAsType(source, R.id.dew_point, "field 'mDewPoint'", TextView.class);
    target.mWind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'mWind'", TextView.class);
    target.mVisibility = Utils.findRequiredViewAsType(source, R.id.visibility, "field 'mVisibility'", TextView.class);
    target.mPressure = Utils.findRequiredViewAsType(source, R.id.pressure, "field 'mPressure'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherDayCurrentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment must not touch these views until it is bound again, since the
    // fields are null.
    target.mTemperature = null;
    target.mIconWeather = null;
    target.mWeatherStt = null;
    target.mRealFeel = null;
    target.mHumidity = null;
    target.mDewPoint = null;
    target.mWind = null;
    target.mVisibility = null;
    target.mPressure = null;
  }
}
