/*
 * Builds the countdown or status text for a scheduled event from the event-popup JSON in the app
 * settings read through AppPrefs. Joda-Time measures the time to start in whole days, hours and
 * minutes, and that phrase replaces %time in the matching template. Types 1 and 2 use their own
 * templates when present and fall back to the shared ones when they are null. Missing settings,
 * message or popup, or a parse failure, give an empty string.
 */
package app.helper;

import android.content.Context;

import app.prefs.AppPrefs;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.AppSettings;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.json.JSONObject;

public final class EventNotice {

    /**
     * start and finish are epoch milliseconds. displayNotice only matters once the event has
     * finished, where 0 lets other content types show the finish text.
     */
    public static String buildEventNotice(Context context, int contentType, long start, long finish, long displayNotice) {
        AppSettings setting = AppPrefs.getAppSettings(context);

        if (setting != null
                && setting.getMessage() != null
                && setting.getMessage().getEventPopup() != null) {
            DateTime start_date_time;
            AppSettings.EventPopup event;
            String template = "";
            try {
                start_date_time = new DateTime(start);
                // Passing the text through JSONObject rejects malformed JSON before Gson maps it,
                // and either failure returns the empty template.
                JSONObject eventPopup = new JSONObject(setting.getMessage().getEventPopup());
                event = new Gson().fromJson(eventPopup.toString(), AppSettings.EventPopup.class);
            } catch (Exception e) {
                return template;
            }

            long now = System.currentTimeMillis();
            Date d1 = new Date(now);
            DateTime current = new DateTime(d1);
            // Each count is truncated toward zero and is negative once start has passed; a start 2
            // h 35 min away gives 0, 2 and 155.
            int days = Days.daysBetween(current, start_date_time).getDays();
            int hours = Hours.hoursBetween(current, start_date_time).getHours();
            int minutes = Minutes.minutesBetween(current, start_date_time).getMinutes();

            // For types other than 1 and 2, a start inside the auto-play window returns nothing:
            // with a window of 5, three minutes ahead returns empty while six minutes ahead
            // continues.
            if ((contentType != 2 && contentType != 1) && setting.getSetting().getMinTimeAutoPlayEvent() >= minutes && minutes > 0) {
                return template;
            }

            String time = "";
            if (days > 0) {
                time = days + " " + context.getString(R.string.days) + "";
            } else if (hours > 0) {
                // This gives the minutes left over after the whole hours, so 2 h 35 min ahead
                // yields 35 and the text "2 <hour> 35 <minutes>".
                long duration = start - now - (hours * 60 * 60 * 1000);
                int m = (int) (duration / (60 * 1000));
                time = hours + " " + context.getString(R.string.hour) + " ";
                if (m > 0) {
                    time += m + " " + context.getString(R.string.minutes) + " ";
                }
            } else if (minutes > 0) {
                time = minutes + " " + context.getString(R.string.minutes) + " ";
            } else {
                // Reached when start is under a minute away or already past, so the phrase never
                // shows zero or negative minutes.
                time = "1 " + context.getString(R.string.minutes) + " ";
            }
            if (now >= finish) { // hết sự kiện
                if ((contentType != 2 && contentType != 1) && displayNotice == 0) {
                    template = event.getFinish();  // Sự kiện đã kết thúc
                }
            } else if (now >= start) { // đang là sự kiện đang diễn ra
                template = "";
            } else if (start - now >= 24 * 60 * 60 * 1000) {
                if (contentType == 1) { // vod
                    String date = event.getNoticeGreaterVOD() == null ? event.getNoticeGreater().replace("%time", time) : event.getNoticeGreaterVOD().replace("%time", time);
                    return date;
                } else if (contentType == 2) { // film
                    String date = event.getNoticeGreaterFILM() == null ? event.getNoticeGreater().replace("%time", time) : event.getNoticeGreaterFILM().replace("%time", time);
                    return date;
                } else {  // other content types
                    return event.getNoticeGreater().replace("%time", time);
                }

            } else if (contentType == 1) {  // vod
                String date = event.getNoticeVOD() == null ? event.getNotice().replace("%time", time) : event.getNoticeVOD().replace("%time", time);
                return date;
            } else if (contentType == 2) { // film
                String date = event.getNoticeFILM() == null ? event.getNotice().replace("%time", time) : event.getNoticeFILM().replace("%time", time);
                return date;
            } else {  // other content types
                return event.getNotice().replace("%time", time);
            }
            // Only the finished and in-progress branches reach here, so template is either the
            // finish text or empty.
            return template;
        }
        return "";
    }
}
