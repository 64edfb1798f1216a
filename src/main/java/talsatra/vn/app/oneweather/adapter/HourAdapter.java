/*
 * Lists hourly forecasts in a sticky-header list, grouped by the localized weekday name of each
 * hour. The constructor scans the items once to record where each weekday run starts and its
 * title. The SectionIndexer methods answer from those two arrays, while the sticky-header methods
 * recompute the weekday of the requested item and use its hash as the group id. getView fills a
 * recycled row from the WeatherHour at that position. The section arrays are built only in the
 * constructor, from the items present then.
 */
package talsatra.vn.app.oneweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import talsatra.vn.app.oneweather.R;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.util.DateFormatter;
import talsatra.vn.app.oneweather.util.TemperatureFormatter;
import talsatra.vn.app.oneweather.util.WeatherIconMapper;

public class HourAdapter extends ArrayAdapter<WeatherHour> implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * The start index of each section, in ascending order and always beginning with 0. Stays null
     * when the adapter is built with an empty list.
     */
    private int[] sectionPositions;
    /**
     * The weekday title of each section, index-aligned with sectionPositions.
     */
    private String[] sectionTitles;
    public HourAdapter(Context context, int resource, List<WeatherHour> objects) {
        super(context, resource, objects);
        // An empty list skips both scans, because computeSectionPositions reads item 0 without
        // checking.
        if (objects.size() > 0) {
            sectionPositions = computeSectionPositions();
            sectionTitles = computeSectionTitles();
        }
    }

    // a new section starts wherever the day name changes
    private int[] computeSectionPositions() {
        // Example: the weekdays Mon, Mon, Tue, Tue, Tue, Wed give positions [0, 2, 5]. Only
        // changes between neighbours count, so Mon, Tue, Mon gives three sections, two of them
        // titled Mon.
        List<Integer> positions = new ArrayList<>();
        String lastDay = formatDayName(getItem(0).getEpochDateTime() * 1000L);
        positions.add(0);
        for (int i = 1; i < getCount(); i++) {
            String day = formatDayName(getItem(i).getEpochDateTime() * 1000L);
            if (!day.equals(lastDay)) {
                positions.add(i);
                lastDay = day;
            }
        }
        int[] result = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            result[i] = positions.get(i);
        }

        return result;
    }

    private String[] computeSectionTitles() {
        // Must run after sectionPositions is set. For positions [0, 2, 5], the titles are the
        // weekdays of items 0, 2 and 5.
        String[] result = new String[sectionPositions.length];

        for (int i = 0; i < result.length; i++)
            result[i] = formatDayName(getItem(sectionPositions[i]).getEpochDateTime() * 1000L);
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied to the
            // row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hour, null);
            viewHolder = new ViewHolder(convertView);
            // The tag caches the holder, so a recycled row skips the view lookups and only its
            // contents are reset below.
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        WeatherHour weatherHour = getItem(position);
        Glide.with(getContext())
                .load(WeatherIconMapper.getInstance(getContext()).getIconUrl(weatherHour.getWeatherIcon()))
                .into(viewHolder.icon);

        viewHolder.temperature.setText(TemperatureFormatter.getInstance(getContext()).formatTemperature(weatherHour.getTemperature().getValue(), false));

        viewHolder.hourOfDay.setText(DateFormatter.formatHour(weatherHour.getEpochDateTime() * 1000L));

        viewHolder.weatherStt.setText(weatherHour.getIconPhrase());

        // Value and unit are joined with no space. For example, 0.5 and "mm" show as "0.5mm".
        viewHolder.rain.setText(weatherHour.getRain().getValue() + weatherHour.getRain().getUnit());

        return convertView;
    }

    /**
     * Uses the device's default time zone and locale, so both the section boundaries and the
     * header text follow those settings.
     */
    private String formatDayName(long milis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milis);

        return calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }
    @Override
    public int getPositionForSection(int position) {
        // Clamps an out-of-range section index. With [0, 2, 5], section 7 maps to item 5 and
        // section -1 maps to item 0.
        if (sectionPositions.length == 0)
            return 0;

        if (position >= sectionPositions.length) {
            position = sectionPositions.length - 1;
        } else if (position < 0) {
            position = 0;
        }
        return  sectionPositions[position];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section that starts at or before position. With [0, 2, 5], position 3
        // stops at i = 2 (3 < 5) and returns 1, and position 6 passes every entry and returns 2.
        // Since the first entry is 0, a non-negative position never yields -1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i])
                return i - 1;
        }
        return sectionPositions.length - 1;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder viewHolder;
        if (view == null) {
            // Uses the parent for layout params but does not attach the header, since the list
            // places it itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.header_list_hour, viewGroup, false);
            viewHolder = new HeaderViewHolder(view);
            view.setTag(viewHolder);
        } else
            viewHolder = (HeaderViewHolder) view.getTag();

        // The title is the weekday of item i, computed the same way as getHeaderId, so each group
        // shows its own day.
        viewHolder.header.setText(formatDayName(getItem(i).getEpochDateTime() * 1000L));


        // Only the header of item 0 hides its divider. Every other header shows it, recycled views
        // included.
        if (i == 0)
            viewHolder.divider.setVisibility(View.GONE);
        else
            viewHolder.divider.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Hours with the same weekday name get the same id, which groups them under one header.
        return formatDayName(getItem(i).getEpochDateTime() * 1000L).hashCode();
    }

    public class ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.temp)
        TextView temperature;

        @BindView(R.id.rain)
        TextView rain;

        @BindView(R.id.hour_of_day)
        TextView hourOfDay;

        @BindView(R.id.weather_stt)
        TextView weatherStt;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder {

        @BindView(R.id.root)
        LinearLayout root;

        @BindView(R.id.header)
        TextView header;

        @BindView(R.id.divider)
        View divider;

        public HeaderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
