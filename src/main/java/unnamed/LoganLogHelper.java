/*
 * Deprecated timing helpers for logging an event to Logan. getStartTime and getEndTime both return
 * DateUtils.getCurrentTime(), so the caller marks an interval by calling one before and one after
 * the work, then passes both values to logEvent.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class LoganLogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5734036981450310421L);
    }

    @Deprecated
    public static long getStartTime () {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoganLogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5606080)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, 5606080);
        }
        // Identical to getEndTime; only the order of calls makes one a start time.
        return DateUtils.getCurrentTime();
    }

    @Deprecated
    public static long getEndTime () {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoganLogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11274865)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, 11274865);
        }
        return DateUtils.getCurrentTime();
    }

    @Deprecated
    public static void logEvent (String event, int type, long startTime, long endTime) {
        Object[] args = {event, new Integer(type), new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = LoganLogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3409237)) {
            PatchProxy.accessDispatch(args, null, redirect, 3409237);
            return;
        }
        // Writes through Logan.w with the third argument fixed at 1 and the fourth at null; start
        // and end times are passed unchanged.
        Logan.w(event, type, 1, null, startTime, endTime);
    }
}
