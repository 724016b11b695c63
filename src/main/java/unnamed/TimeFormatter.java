/*
 * Formats millisecond durations as Chinese text or as clock strings, and compares times at
 * whole-second precision. Integer division truncates milliseconds to seconds throughout, so 1999
 * ms counts as one second.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4458504422162542145L);
    }

    /**
     * 格式化中文时长
     *
     * @param millisInFuture 毫秒
     * @return (1分钟 | 1分钟30秒 | 30秒)
     */
    public static String formatChineseDuration(long millisInFuture) {
        Object[] objArr = {new Long(millisInFuture)};
        ChangeQuickRedirect changeQuickRedirect = TimeFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5289540)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5289540);
        }
        // Durations under a minute give seconds only, so 45000 ms gives 45 seconds; negative input
        // stays negative, so -5000 gives -5 seconds.
        long totalSecond = millisInFuture / 1000;
        if (totalSecond < 60) {
            return totalSecond + "秒";
        }
        // 90000 ms is 90 s with remainder 30, giving 1 minute 30 seconds, while 120000 gives 2
        // minutes with no seconds part. Minutes are never rolled into hours, so 3600000 gives 60
        // minutes.
        long remainSecond = totalSecond % 60;
        if (remainSecond == 0) {
            return totalSecond / 60 + "分钟";
        } else {
            return totalSecond / 60 + "分钟" + remainSecond + "秒";
        }
    }

    /**
     * 格式化为 时钟格式
     *
     * @param millis 毫秒
     * @return (01:30 | 01:30:30 | 00:00)
     */
    public static String formatClock(long millis) {
        Object[] objArr = {new Long(millis)};
        ChangeQuickRedirect changeQuickRedirect = TimeFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10927704)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10927704);
        }
        // Zero, negative values and anything from a full day (86400000 ms) upward all render as
        // 00:00.
        if (millis <= 0 || millis >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }

        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // 5400000 ms gives hours 1, minutes 30 and seconds 0, formatted as 1:30:00 because hours
        // are not padded; under an hour, 90000 ms gives 01:30.
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 秒级的时间阈值比较
     * 会将传入的millis按millis/1000*1000截断到秒后再比较
     *
     * @param millis
     * @param rightMillis
     * @return 左边的时间比右边的迟
     */
    public static boolean isAfter(long millis, long rightMillis) {
        Object[] objArr = {new Long(millis), new Long(rightMillis)};
        ChangeQuickRedirect changeQuickRedirect = TimeFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9944535)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9944535)).booleanValue();
        }
        // Only the left side is truncated: isAfter(2500, 2000) compares 2000 > 2000 and returns
        // false, while isAfter(3100, 3000) returns true.
        return millis / 1000 * 1000 > rightMillis;
    }

    /**
     * 秒级的时间阈值比较
     * 会将传入的millis按millis/1000*1000截断到秒后再比较
     *
     * @param millis
     * @param rightMillis
     * @return 左边的时间比右边的早
     */
    public static boolean isBefore(long millis, long rightMillis) {
        Object[] objArr = {new Long(millis), new Long(rightMillis)};
        ChangeQuickRedirect changeQuickRedirect = TimeFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12631796)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12631796)).booleanValue();
        }
        // isBefore(2500, 2100) compares 2000 < 2100 and returns true, even though 2500 is later.
        // Both methods return false when the truncated value equals rightMillis.
        return millis / 1000 * 1000 < rightMillis;
    }
}
