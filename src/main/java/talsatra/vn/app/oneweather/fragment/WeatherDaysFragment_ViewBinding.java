/*
 * Finds the RecyclerView with id list and the ad container with id fl_ads_container in the
 * inflated layout and assigns them to the fragment. unbind nulls both fields and the fragment
 * reference, and a second unbind throws IllegalStateException.
 */
package talsatra.vn.app.oneweather.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class WeatherDaysFragment_ViewBinding implements Unbinder {
  private WeatherDaysFragment target;

  public WeatherDaysFragment_ViewBinding(WeatherDaysFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'viewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WeatherDaysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.viewGroup = null;
  }
}
