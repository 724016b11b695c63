/*
 * Converts between seconds and milliseconds and formats durations as a zero-padded minutes:seconds
 * string.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7975630679613188128L);
    }

    public static String formatSeconds(int seconds) {
        Object[] args = {new Integer(seconds)};
        ChangeQuickRedirect redirect = TimeUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13594951)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 13594951);
        }

        String sec, min;
        // Minutes are not capped at 60: 125 gives "02:05" and 3725 gives "62:05".
        int minutes = seconds / 60;
        seconds = seconds % 60;
        if (minutes < 10) {
            min = "0" + minutes;
        } else {
            min = minutes + "";
        }
        if (seconds < 10) {
            sec = "0" + seconds;
        } else {
            sec = seconds + "";
        }

        return min + ":" + sec;
    }

    public static int toMillis(int seconds) {
        // Plain int multiplication, so inputs above 2147483 seconds overflow.
        return seconds * 1000;
    }

    public static String formatMillis(int millis) {
        Object[] args = {new Integer(millis)};
        ChangeQuickRedirect redirect = TimeUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8318709)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 8318709);
        }
        // Milliseconds are truncated to whole seconds first: 61999 gives 61 seconds, formatted as
        // "01:01".
        return formatSeconds(millis / 1000);
    }

    public static int toSeconds(int millis) {
        // Integer division truncates toward zero; for example, 1999 gives 1.
        return millis / 1000;
    }
}
