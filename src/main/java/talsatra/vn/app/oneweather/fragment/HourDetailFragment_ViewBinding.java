/*
 * Connects HourDetailFragment to its layout. The constructor finds the ten required views under
 * the root by id, checks their types and assigns them to the fragment's fields. unbind later drops
 * the fragment reference and sets all ten fields back to null.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class HourDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind, and is null afterwards.
   */
  private HourDetailFragment target;

  public HourDetailFragment_ViewBinding(HourDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.icon_weather, "field 'mWeatherIcon'", ImageView.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemperature'", TextView.class);
    target.mWeatherText = Utils.findRequiredViewAsType(source, R.id.weather_stt, "field 'mWeatherText'", TextView.class);
    target.mRealFeel = Utils.findRequiredViewAsType(source, R.id.real_feel, "field 'mRealFeel'", TextView.class);
    target.mDewPoint = Utils.findRequiredViewAsType(source, R.id.dew_point, "field 'mDewPoint'", TextView.class);
    target.mWind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'mWind'", TextView.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'mHumidity'", TextView.class);
    target.mVisibility = Utils.findRequiredViewAsType(source, R.id.visibility, "field 'mVisibility'", TextView.class);
    target.mUV = Utils.findRequiredViewAsType(source, R.id.uv, "field 'mUV'", TextView.class);
    target.mRainProbability = Utils.findRequiredViewAsType(source, R.id.rain_probability, "field 'mRainProbability'", TextView.class);
  }

  @Override
  public void unbind() {
    HourDetailFragment target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherIcon = null;
    target.mTemperature = null;
    target.mWeatherText = null;
    target.mRealFeel = null;
    target.mDewPoint = null;
    target.mWind = null;
    target.mHumidity = null;
    target.mVisibility = null;
    target.mUV = null;
    target.mRainProbability = null;
  }
}
