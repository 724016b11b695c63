/*
 * Logging helpers whose three methods accept a message and do nothing with it. timestamps is a
 * synchronized Vector created when the class loads.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Vector;

public class LogUtil3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<Long> timestamps;

    static {
        com.meituan.android.paladin.a.c(4720325406051078969L);
        timestamps = new Vector<>();
    }

    public static void logError(String str) {
    }

    public static void logDebug(String str) {
    }

    public static void logInfo(String str) {
    }
}
