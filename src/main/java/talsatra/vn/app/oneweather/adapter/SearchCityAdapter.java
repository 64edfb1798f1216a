/*
 * Lists city search results as "name, area, country" rows, with the part matching the typed query
 * drawn in black. Rows and their ViewHolders are recycled through the view tag, like in the other
 * adapters.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.City;

public class SearchCityAdapter extends ArrayAdapter<City> {
    /**
     * Fixed at construction; the highlight assumes it is not null.
     */
    private String query;

    public SearchCityAdapter(Context context, int resource, List<City> cities, String query) {
        super(context, resource, cities);
        this.query = query;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's root LayoutParams
            // without adding the row to the list yet.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_city_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = getItem(position);
        // For example: "Paris, Ile-de-France, France".
        String name = city.getName() + ", " + city.getAdministrativeArea().getLocalizedName() + ", " + city.getCountry().getName();

        // Case-insensitive search for the first occurrence. For the query "par", start is 0 and
        // characters 0 to 3 are colored. No match gives -1 and the text stays unstyled.
        int start = name.toLowerCase().indexOf(query.toLowerCase());

        Spannable WordtoSpan = new SpannableString(name);
        if (start >= 0) {
            WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), start, start + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.cityName.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.city_name)
        TextView cityName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
