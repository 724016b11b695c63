package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock reads and date text.
 */
public class TimeUtils {

    /** The current time, ms since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss.SSS", for log lines. */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * A timestamp given as digits, in seconds (up to 10 digits) or milliseconds, in the pattern;
     * the text as given when it is no number.
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        long value;
        try {
            value = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return timestamp;
        }
        long millis = timestamp.trim().length() <= 10 ? value * 1000L : value;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
