/*
 * Feeds a RecyclerView with one row per WeatherDay, showing an icon, the minimum and maximum
 * temperature, a day label and a weather phrase. onCreateViewHolder inflates item_day, and
 * ViewHolder binds its views through ButterKnife. onBindViewHolder fills those views from the day
 * at that position and attaches a click listener. A click opens DayDetail with the whole list, the
 * clicked position, the city, the photo location, a language code and, from Lollipop on, the
 * status bar color.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import talsatra.vn.app.oneweather.DayDetail;
import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.City;
import talsatra.vn.app.oneweather.model.WeatherDay;
import talsatra.vn.app.oneweather.util.DateFormatter;
import talsatra.vn.app.oneweather.util.LanguageChecker;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied. getItemCount and each bind read this list directly, and the
     * same list is sent whole to DayDetail on a click.
     */
    private ArrayList<WeatherDay> days;
    private City city;
    private String photoLocation;
    private String title;
    /**
     * Used only as an extra for DayDetail, and only on API 21 or later.
     */
    private int statusBarColor;
    public DayAdapter(Context context, ArrayList<WeatherDay> list, String title, String photoLocation, City city, int statusBarColor) {
        this.context = context;
        this.days = list;
        this.city = city;
        this.title = title;
        this.photoLocation = photoLocation;
        this.statusBarColor = statusBarColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // The parent is passed so the XML layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final WeatherDay day = days.get(position);
        // The icon code comes from the day part of the forecast and is mapped to a URL. Glide
        // loads that URL into the row's ImageView.
        Glide.with(viewHolder.icon.getContext()).load(WeatherIconMapper.getInstance(viewHolder.icon.getContext()).getIconUrl(day.getDay().getIcon())).into(viewHolder.icon);
        // Shows the minimum first, then the maximum, joined by " | ". For example, a minimum of 20
        // and a maximum of 28 read as "<20 formatted> | <28 formatted>".
        viewHolder.temperature.setText(TemperatureFormatter.getInstance(viewHolder.temperature.getContext()).formatTemperature(day.getTemperature().getMinimum().getValue(), false) +
                " | "+ TemperatureFormatter.getInstance(viewHolder.temperature.getContext()).formatTemperature(day.getTemperature().getMaximum().getValue(), false));
        // The epoch date is in seconds. Multiplying by 1000L converts it to milliseconds and keeps
        // the product in long arithmetic.
        viewHolder.dayOfWeek.setText(DateFormatter.formatDayDate(day.getEpochDate() * 1000L));
        // daytime hours show the day phrase, otherwise the night phrase
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The device clock at bind time decides, not the forecast day. Hours 6 through 18
        // inclusive give the day phrase, so 18:59 still reads as day, while 19:00 and 5:59 give
        // the night phrase.
        if (hour >= 6 && hour <= 18) {
            viewHolder.weatherStt.setText(day.getDay().getLongPhrase());
        } else {
            viewHolder.weatherStt.setText(day.getNight().getLongPhrase());
        }
        viewHolder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DayDetail.class);
                // The position is captured when the row is bound, and DayDetail receives it
                // together with the full days list.
                intent.putExtra("current_position", position);
                intent.putParcelableArrayListExtra("days", days);
                // The language is resolved from the device's default locale at the moment of the
                // click, not at bind time.
                intent.putExtra("language", LanguageChecker.getInstance(context).
                        resolveLanguage(Locale.getDefault().getLanguage()));
                intent.putExtra("city", city);
                intent.putExtra("photo_location", photoLocation);
                // On devices older than Lollipop no status_bar_color extra is added, so DayDetail
                // has to cope without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.putExtra("status_bar_color", statusBarColor);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.temp)
        TextView temperature;

        @BindView(R.id.day_of_week)
        TextView dayOfWeek;

        @BindView(R.id.weather_stt)
        TextView weatherStt;

        @BindView(R.id.item_day)
        View viewItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. The fields are package-visible so the
            // binding class can assign them.
            ButterKnife.bind(this, itemView);
        }

    }
}
