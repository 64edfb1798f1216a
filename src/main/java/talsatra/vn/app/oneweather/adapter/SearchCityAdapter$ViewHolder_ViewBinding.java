/*
 * Connects a SearchCityAdapter.ViewHolder's one TextView to the city_name view of a row. unbind
 * clears it again.
 */
package talsatra.vn.app.oneweather.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class SearchCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCityAdapter.ViewHolder target;

  public SearchCityAdapter$ViewHolder_ViewBinding(SearchCityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCityAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityName = null;
  }
}
