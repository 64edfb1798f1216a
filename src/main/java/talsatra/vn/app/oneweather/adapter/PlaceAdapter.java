/*
 * Shows Foursquare places as list rows, one per Place in the backing list. getView reuses a row
 * and its ViewHolder when the list passes one back, and inflates a new row otherwise. It then
 * fills the row with the venue photo, the name and the rating on a colored badge. When the place
 * has tips, it also shows the first tip with its author's name and avatar. Images are fetched
 * asynchronously with Picasso from URLs built from a photo's prefix and suffix.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model_foursquare.Photo;
import talsatra.vn.app.oneweather.model_foursquare.Place;
import talsatra.vn.app.oneweather.model_foursquare.User;

public class PlaceAdapter extends ArrayAdapter<Place> {


    public PlaceAdapter(Context context, List<Place> places) {
        super(context, R.layout.item_place, places);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so the view lookups only run once
        // per inflated row.
        if (convertView == null) {
            // With no parent given, the layout's root layout_ attributes are not turned into
            // LayoutParams.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_place, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Place place = getItem(position);
        Picasso.with(getContext()).load(getPlacePhotoUrl(place)).into(holder.thumbnail);
        holder.namePlace.setText(place.getVenue().getName());
        holder.mark.setText(place.getVenue().getRating() + "");
        // The rating number is shown only when the venue has a rating color; otherwise the badge
        // reads "--".
        if (place.getVenue().getRatingColor() == null) {
            holder.mark.setText("--");
        } else {
            holder.mark.setText(place.getVenue().getRating() + "");
        }
        // A rating color such as "00B551" becomes "#00B551" for parseColor, and a null color gets
        // the fixed fallback from toHexColor. parseColor throws on any string it cannot read.
        holder.mark.setBackgroundColor(Color.parseColor(toHexColor(place.getVenue().getRatingColor())));
        // Only the first tip is displayed. The layout is set back to VISIBLE or GONE on every
        // call, because a recycled row may still show a previous place's tip.
        if (place.getTips().size() > 0) {
            holder.tipLayout.setVisibility(View.VISIBLE);
            holder.nameUser.setText(place.getTips().get(0).getUser().getName());
            Picasso.with(getContext()).load(getUserAvatarUrl(place.getTips().get(0).getUser())).into(holder.avatarUser);
            holder.tip.setText(place.getTips().get(0).getText());
        } else {
            holder.tipLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Prepends "#", since the venue color is stored without it.
     */
    private String toHexColor(String color) {
        return color == null ? "#919191" : "#" + color;
    }

    /**
     * Uses the first photo of the first group, with the size between prefix and suffix: prefix +
     * "300x300" + suffix. An empty group or photo list leaves the url null, which Picasso loads
     * as no image (an empty one it rejects).
     */
    private String getPlacePhotoUrl(Place place) {
        String url = null;
        try {
            Photo photo = place.getVenue().getPhotos().getGroups().get(0).getPhotos().get(0);
            url = photo.getPrefix() + "300x300" + photo.getSuffix();
        } catch (IndexOutOfBoundsException e) {
            // no photo available, keep the null url
        }
        return url;
    }

    /**
     * Builds the avatar URL the same way as the place photo, at the same 300x300 size, starting
     * from an empty default.
     */
    private String getUserAvatarUrl(User user) {
        String url = "";
        try {
            Photo photo = user.getPhoto();
            url = photo.getPrefix() + "300x300" + photo.getSuffix();
        } catch (IndexOutOfBoundsException e) {
            // no photo available, keep the empty url
        }
        return url;
    }

    /**
     * Holds the views of one row so a recycled row needs no new lookups. ButterKnife fills the
     * annotated fields from the row passed to the constructor.
     */
    public class ViewHolder {
        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.name)
        TextView namePlace;
        @BindView(R.id.rate)
        TextView mark;
        @BindView(R.id.avatar)
        ImageView avatarUser;
        @BindView(R.id.name_user)
        TextView nameUser;
        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.tip_layout)
        View tipLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
