/*
 * Holds one volatile, process-wide timestamp that any thread may write directly and read through
 * getLastTimestamp; nothing here sets it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class TimestampHolder {
    public static volatile long lastTimestamp;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5167187315530627534L);
    }

    public static long getLastTimestamp() {
        return lastTimestamp;
    }
}
