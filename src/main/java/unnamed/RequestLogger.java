/*
 * Static logging helper that writes each message as tag:msg through Logan.w with the constant 11
 * and, when the checked flag is set, also to NvNetworkLog's verbose log. It also keeps a
 * process-wide counter that hands out sequence numbers.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seeded with a random int, so the first value differs from run to run and may be negative.
     */
    public static final AtomicInteger sequence = new AtomicInteger(new Random(System.nanoTime()).nextInt());

    public static void log(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect = RequestLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11338737)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11338737);
            return;
        }
        if (com.dianping.sharkpush.a.a_4) {
            NvNetworkLog.logVerbose(tag + ":" + msg);
        }
        Logan.w(tag + ":" + msg, 11);
    }

    public static int nextSequence() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RequestLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10890907)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10890907)).intValue();
        }
        // Atomic, so concurrent callers get distinct values; after Integer.MAX_VALUE the count
        // wraps to Integer.MIN_VALUE.
        return sequence.getAndIncrement();
    }
}
