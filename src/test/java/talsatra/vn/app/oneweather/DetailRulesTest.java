/*
 * Checks the rules behind the detail screens and the explorer without starting an activity:
 * DateFormatter on fixed local times, HourAdapter's grouping of hourly items into day sections and
 * headers, and PlaceAdapter's rows for rated and unrated places. Hourly and place data are built
 * as JSON and parsed with Gson into the app's model types, then fed to the adapters with a bare
 * FrameLayout as parent. The times come from at, which builds them in the default time zone, so
 * the expected strings hold in any zone.
 */
package talsatra.vn.app.oneweather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import talsatra.vn.app.oneweather.adapter.HourAdapter;
import talsatra.vn.app.oneweather.adapter.PlaceAdapter;
import talsatra.vn.app.oneweather.model.WeatherHour;
import talsatra.vn.app.oneweather.model_foursquare.Place;
import talsatra.vn.app.oneweather.util.DateFormatter;

/** The rules the detail screens and the explorer rest on. */
public class DetailRulesTest extends AppCase {

    /**
     * Only day, hour and minute vary; set leaves the millisecond field as getInstance read it, so
     * times differ by under a second between runs, and no format checked here shows seconds.
     */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2015, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dateFormats() {
        // 5 March 2015 was a Thursday
        assertEquals("Thursday 5/3", DateFormatter.formatDayDate(at(5, 9, 5)));
        // formatHour drops the minutes, turning 9:45 into "9:00"; formatTime keeps two-digit
        // minutes with no leading zero on the hour, as in "9:05".
        assertEquals("9:00", DateFormatter.formatHour(at(5, 9, 45)));
        assertEquals("9:05", DateFormatter.formatTime(at(5, 9, 5)));
        assertEquals("18:40", DateFormatter.formatTime(at(5, 18, 40)));
        // At 23:59 the hour is cut to "23:00", followed by that day's weekday name.
        assertEquals("23:00 Friday", DateFormatter.formatHourWithDay(at(6, 23, 59)));
    }

    @Test
    public void hoursAreGroupedByDay() {
        // Six hours: two on day 2, three on day 3 and one on day 4, giving three sections that
        // start at positions 0, 2 and 5.
        long[] times = {at(2, 22, 0), at(2, 23, 0), at(3, 0, 0), at(3, 1, 0), at(3, 2, 0), at(4, 0, 0)};
        StringBuilder json = new StringBuilder("[");
        for (long time : times) {
            // A comma goes before every item but the first, since the builder holds only "[" until
            // then; EpochDateTime is in seconds, hence the division by 1000.
            json.append(json.length() > 1 ? "," : "").append("{\"EpochDateTime\":").append(time / 1000)
                    .append(",\"WeatherIcon\":1,\"Temperature\":{\"Value\":21.6,\"Unit\":\"C\"},\"Rain\":{\"Value\":0.5,\"Unit\":\"mm\"}}");
        }
        List<WeatherHour> hours = new Gson().fromJson(json + "]", new TypeToken<List<WeatherHour>>() { }.getType());
        HourAdapter adapter = new HourAdapter(app, R.layout.item_hour, hours);
        // Sections are weekday names in order of first appearance.
        assertArrayEquals(new Object[]{"Monday", "Tuesday", "Wednesday"}, adapter.getSections());
        // Out-of-range sections are clamped: -1 gives the first start, 0, and 7 gives the last
        // start, 5.
        assertEquals(0, adapter.getPositionForSection(-1));
        assertEquals(2, adapter.getPositionForSection(1));
        assertEquals(5, adapter.getPositionForSection(7));
        // Positions 2 to 4 fall in section 1, so 1 maps to 0, 4 to 1 and 5 to 2.
        assertEquals(0, adapter.getSectionForPosition(1));
        assertEquals(1, adapter.getSectionForPosition(4));
        assertEquals(2, adapter.getSectionForPosition(5));
        // Header ids match within a day and change where the day changes.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(4), adapter.getHeaderId(5));
        FrameLayout parent = new FrameLayout(app);
        View header = adapter.getHeaderView(2, null, parent);
        assertEquals("Tuesday", ((TextView) header.findViewById(R.id.header)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.divider).getVisibility());
        // Passing back the header view from the call before shows that a reused header is reset:
        // the first day's divider becomes GONE again.
        assertEquals(View.GONE, adapter.getHeaderView(0, header, parent).findViewById(R.id.divider).getVisibility());
        View row = adapter.getView(3, null, parent);
        // Row 3 is 1:00 on day 3; 21.6 is shown truncated as "21°", and the rain value is followed
        // by its unit with no space.
        assertEquals("1:00", ((TextView) row.findViewById(R.id.hour_of_day)).getText().toString());
        assertEquals("21°", ((TextView) row.findViewById(R.id.temp)).getText().toString());
        assertEquals("0.5mm", ((TextView) row.findViewById(R.id.rain)).getText().toString());
    }

    @Test
    public void placeRowsShowRatingColourAndTip() {
        // The first place has a rating, a colour and a photo but no tips; the second has no rating
        // or photos and one tip.
        List<Place> places = new Gson().fromJson("[{\"venue\":{\"name\":\"Lake\",\"rating\":9.1,\"ratingColor\":\"00B551\","
                + "\"photos\":{\"count\":1,\"groups\":[{\"photos\":[{\"prefix\":\"" + server() + "/img/a_\",\"suffix\":\".png\"}]}]}},\"tips\":[]},"
                + "{\"venue\":{\"name\":\"Pho\",\"photos\":{\"count\":0,\"groups\":[]}},\"tips\":[{\"text\":\"Fast\","
                + "\"user\":{\"firstName\":\"Lan\",\"lastName\":\"Tran\",\"photo\":{\"prefix\":\"" + server() + "/img/u_\",\"suffix\":\".png\"}}}]}]",
                new TypeToken<List<Place>>() { }.getType());
        PlaceAdapter adapter = new PlaceAdapter(app, places);
        FrameLayout parent = new FrameLayout(app);
        View rated = adapter.getView(0, null, parent);
        assertEquals("9.1", ((TextView) rated.findViewById(R.id.rate)).getText().toString());
        // A six-digit colour with no alpha is shown opaque: "00B551" becomes 0xFF00B551.
        assertEquals(0xFF00B551, ((ColorDrawable) rated.findViewById(R.id.rate).getBackground()).getColor());
        assertEquals(View.GONE, rated.findViewById(R.id.tip_layout).getVisibility());
        // Reusing the first row as convertView shows each field is set again: "--" on grey
        // 0xFF919191, the tip block visible, the user's first and last names joined.
        View unrated = adapter.getView(1, rated, parent);
        assertEquals("--", ((TextView) unrated.findViewById(R.id.rate)).getText().toString());
        assertEquals(0xFF919191, ((ColorDrawable) unrated.findViewById(R.id.rate).getBackground()).getColor());
        assertEquals(View.VISIBLE, unrated.findViewById(R.id.tip_layout).getVisibility());
        assertEquals("Lan Tran", ((TextView) unrated.findViewById(R.id.name_user)).getText().toString());
        assertEquals("Fast", ((TextView) unrated.findViewById(R.id.tip)).getText().toString());
    }
}
