/*
 * Feeds a grid from a list of Photo objects. Each cell is inflated once from the layout id passed
 * in, and its ImageView is cached in the view's tag. Picasso then loads the photo's first url into
 * that ImageView.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model_500px.Photo;

/**
 * Grid cells showing the first image url of each photo.
 */
public class PhotoAdapter extends ArrayAdapter<Photo> {
    private int resource;

    public PhotoAdapter(Context context, int resource, List<Photo> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView photo;
        // The inflated cell is kept in the tag, so recycled cells skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            photo = convertView.findViewById(R.id.photo);
            convertView.setTag(photo);
        } else {
            photo = (ImageView) convertView.getTag();
        }

        // Each photo needs at least one url, since get(0) throws on an empty list. Picasso
        // replaces an earlier load into the same ImageView, so a recycled cell does not keep the
        // image of its previous position.
        Picasso.with(getContext()).load(getItem(position).getImage_url().get(0)).into(photo);
        return convertView;
    }
}
