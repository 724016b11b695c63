/*
 * Converts between nanosecond clock readings and epoch milliseconds using one offset fixed when
 * the class loads; nanosToEpochMillis and epochMillisToNanos apply that offset in opposite
 * directions.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClockConverter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long clockOffset;

    static {
        Paladin.record(-9044702472427838263L);
        // The offset is AnalyticsEvent.currentMillis() minus AnalyticsEvent.elapsedNanos() in
        // whole milliseconds; for example, 10,000 ms minus 4,000,000,000 ns (4,000 ms) gives
        // 6,000.
        clockOffset = AnalyticsEvent
                .currentMillis() -
                (AnalyticsEvent.elapsedNanos() / 1000000L);
    }

    public static long nanosToEpochMillis(long nanos) {
        ChangeQuickRedirect changeQuickRedirect = ClockConverter.changeQuickRedirect;
        // Integer division drops sub-millisecond nanos; with offset 6,000, an input of
        // 5,000,000,123 maps to 11,000, and converting back gives 5,000,000,000.
        return (PatchProxy.isSupport(new Object[]{new Long(nanos)}, null, changeQuickRedirect, 4129346)) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Long(nanos)}, null, changeQuickRedirect, 4129346)).longValue() : (nanos / 1000000) + clockOffset;
    }

    public static long epochMillisToNanos(long epochMillis) {
        ChangeQuickRedirect changeQuickRedirect = ClockConverter.changeQuickRedirect;
        // The multiply overflows long once epochMillis minus the offset exceeds about 9.22e12.
        return (PatchProxy.isSupport(new Object[]{new Long(epochMillis)}, null, changeQuickRedirect, 10650587)) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Long(epochMillis)}, null, changeQuickRedirect, 10650587)).longValue() : (epochMillis - clockOffset) * 1000000;
    }
}
