/*
 * Builds the drawer rows from ItemPreference objects. A row is inflated once from the given
 * layout, and its icon and title views are kept in a ViewHolder stored as the view's tag. Each
 * call fills those views from the item at that position.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.ItemPreference;

/**
 * Drawer rows: the icon and title of each ItemPreference, in list order.
 */
public class PreferenceAdapter extends ArrayAdapter<ItemPreference> {
    private int resource;

    public PreferenceAdapter(Context context, int resource, List<ItemPreference> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemPreference item = getItem(position);
        // Both values are resource ids: the icon is a drawable, and the title is a string that
        // setText(int) looks up.
        viewHolder.icon.setImageResource(item.getIcon());
        viewHolder.title.setText(item.getTitle());
        return convertView;
    }

    /**
     * Looks up the two child views once per inflated row; the layout must contain R.id.icon and
     * R.id.title, or the fields stay null.
     */
    public class ViewHolder {
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
