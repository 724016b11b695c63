/*
 * Measures wall-clock intervals with one static timestamp shared by all callers. markNow records
 * the current time; elapsedSinceLast returns the milliseconds since that mark and then moves the
 * mark to now.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StopwatchTimer {
    /**
     * Starts at 0, so calling elapsedSinceLast before any markNow returns the full current epoch
     * milliseconds.
     */
    public static long lastTickMillis;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3113476948612924337L);
    }

    public static long elapsedSinceLast() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15135876)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15135876);
        }
        // Example: a mark at 1000 and a call at 1250 return 250, and the mark moves to the clock's
        // second reading.
        long l = System.currentTimeMillis() - lastTickMillis;
        lastTickMillis = System.currentTimeMillis();
        return l;
    }

    public static long markNow() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4741780)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4741780);
        }
        lastTickMillis = System.currentTimeMillis();
        return lastTickMillis;
    }
}
