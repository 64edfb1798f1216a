/*
 * Lists saved cities for management, each row showing a photo, a name and a delete button that is
 * hidden for the current-location entry. Tapping delete opens a confirmation dialog. On yes, the
 * city is deleted from the database by its key, then removed from the list, and the view is
 * refreshed. The list is the same object the base ArrayAdapter holds, so removing from it changes
 * what getCount and getItem return.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.database.CityDatabaseHelper;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.widget.PicassoCircleImageView;

public class LocationManagerAdapter extends ArrayAdapter<City> {
    /**
     * The same list given to super. Removing from it is how deletions reach the base adapter.
     */
    private List<City> cities;

    public LocationManagerAdapter(Context context, int resource, List<City> objects) {
        super(context, resource, objects);
        cities = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_location_manager, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final City city = getItem(position);

        // The current-location entry has no delete button, so it cannot be removed from this
        // screen.
        if (city.isCurrent()){
            viewHolder.delete.setVisibility(View.GONE);
        } else
            viewHolder.delete.setVisibility(View.VISIBLE);

        // With no photo, the drawable is cleared, so a recycled row does not keep the previous
        // city's image.
        if (city.getLastPhoto() != null && city.getLastPhoto().length() > 0)
            viewHolder.photoCity.setImage(city.getLastPhoto());
        else
            viewHolder.photoCity.setImageDrawable(null);

        viewHolder.nameCity.setText(city.getName());

        // The listener is replaced on every bind, so it always refers to the city now shown in
        // this row.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(city);
            }
        });

        return convertView;
    }

    private void confirmDelete(final City city) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // The message is wrapped in a black font tag, and Html.fromHtml turns it into styled text.
        builder.setMessage(Html.fromHtml("<font color='#000000'>"+ getContext().getString(R.string.msg_delete_location) + "</font>"));
        // adding button to the message dialog
        builder.setPositiveButton(R.string.msg_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A helper is opened for each deletion and closed right after use.
                        final CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(getContext());
                        // The stored row is deleted before the in-memory list changes.
                        cityDatabaseHelper.deleteCity(city.getKey());
                        cityDatabaseHelper.close();
                        // List.remove drops the first element equal to city.
                        cities.remove(city);
                        // Redraws the list, so the deleted row disappears and the positions shift.
                        notifyDataSetChanged();
                    }
                });

        // button to the message dialog
        builder.setNegativeButton(R.string.msg_no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only dismisses the dialog; the database and the list stay
                        // unchanged.
                        dialog.cancel();
                    }
                });

        // create alert dialog
        builder.show();
    }

    public class ViewHolder {

        @BindView(R.id.photo_city)
        PicassoCircleImageView photoCity;

        @BindView(R.id.city_name)
        TextView nameCity;

        @BindView(R.id.delete)
        ImageView delete;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
