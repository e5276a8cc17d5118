package uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times as the chat lists show them.
 */
public class TimeUtil {

    /**
     * The time of a message relative to now: "HH:mm" today, "昨天" yesterday, the weekday within
     * the last week, "M月d日" earlier this year, else "yyyy/M/d". Unless abbreviated, the clock
     * time follows the day for anything before today, e.g. "昨天 09:05".
     */
    public static String getTimeOutString(long millis, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());

        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;
        long today = startOfToday.getTimeInMillis();

        String day;
        if (millis >= today) {
            return clock;
        } else if (millis >= today - dayMillis) {
            day = "昨天";
        } else if (millis >= today - 6 * dayMillis) {
            day = new SimpleDateFormat("EEEE", Locale.CHINA).format(then.getTime());
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(then.getTime());
        } else {
            day = new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(then.getTime());
        }
        return abbreviate ? day : day + " " + clock;
    }
}
