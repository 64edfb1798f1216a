/*
 * Shows saved cities as rows with a photo, or a fallback pin icon, and the city's name, or a fixed
 * label for the current location. getView recycles rows through a tagged ViewHolder.
 * getDropDownView reuses getView, so the open list and the closed view look alike. The selected
 * city gets a highlight background and fully opaque themed text, and the other cities get a
 * transparent background and half-faded black text.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.widget.PicassoCircleImageView;

public class LocationAdapter extends ArrayAdapter<City> {

    /**
     * The same list handed to the base class. getView reads cities from it by position.
     */
    private ArrayList<City> cities;

    public LocationAdapter(ArrayList<City> cities, Context context) {
        super(context, R.layout.item_location, cities);
        this.cities = cities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_location, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        City city = cities.get(position);

        // The current-location entry shows a fixed string resource instead of the city's stored
        // name.
        if (city.isCurrent()) {
            viewHolder.cityName.setText(R.string.current_location);
        } else {
            viewHolder.cityName.setText(city.getName());
        }

        // A null or empty photo path falls back to the pin icon.
        if (city.getLastPhoto()!= null && city.getLastPhoto().length() > 0)
            viewHolder.photoCity.setImage(city.getLastPhoto());
        else
            viewHolder.photoCity.setImageResource(R.drawable.ic_location_on_grey600_24dp);

        // Both branches set the background, text color and alpha. This keeps a recycled row from
        // keeping the previous city's highlight.
        if (city.isSelected()) {
            viewHolder.root.setBackgroundResource(R.color.item_location_selected);
            viewHolder.cityName.setTextColor(getContext().getResources().getColor(R.color.text_color_item_location_selected));
            viewHolder.cityName.setAlpha(1f);
        } else {
            // Color 0 is fully transparent, so the row shows whatever lies behind it.
            viewHolder.root.setBackgroundColor(0);
            viewHolder.cityName.setTextColor(Color.BLACK);
            viewHolder.cityName.setAlpha(0.5f);
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down list shows the same row as the closed spinner.
        return getView(position, convertView, parent);
    }



    /**
     * Leaves cities null and passes no context and a resource id of 0 to the base class.
     */
    protected LocationAdapter() {
        super(null, 0);
    }

    public class ViewHolder {

        @BindView(R.id.root)
        View root;

        @BindView(R.id.photo_city)
        PicassoCircleImageView photoCity;

        @BindView(R.id.city_name)
        TextView cityName;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
