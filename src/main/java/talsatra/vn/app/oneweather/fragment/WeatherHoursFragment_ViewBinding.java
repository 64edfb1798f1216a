/*
 * Butter Knife binding that sets the fragment's list field to the required
 * StickyListHeadersListView with id list, and nulls it again on unbind.
 */
package talsatra.vn.app.oneweather.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import talsatra.vn.app.oneweather.R;

public class WeatherHoursFragment_ViewBinding implements Unbinder {
    private WeatherHoursFragment target;

    public WeatherHoursFragment_ViewBinding(WeatherHoursFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", StickyListHeadersListView.class);
    }

    @Override
    public void unbind() {
        WeatherHoursFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
