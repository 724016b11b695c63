/*
 * Produces short numeric request ids from one process-wide counter that starts at a random value
 * and is advanced atomically, so concurrent callers each get a distinct consecutive value.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seeded once in the static block from a Random keyed on System.nanoTime, so the starting id
     * differs between runs.
     */
    private static AtomicInteger reqId;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c82e81db123284d8546bf4e4b5b8003", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c82e81db123284d8546bf4e4b5b8003", new Class[0], Void.TYPE);
        } else {
            reqId = new AtomicInteger(new Random(System.nanoTime()).nextInt());
        }
    }

    /**
     * Holds no state; apart from the patch check the constructor does nothing.
     */
    public RequestUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35c001b5206295695ed2025d5f80379c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35c001b5206295695ed2025d5f80379c", new Class[0], Void.TYPE);
        }
    }

    /**
     * getAndIncrement wraps from Integer.MAX_VALUE to MIN_VALUE without error, and the mask keeps
     * results in 0..268435455; for example, a counter value of -5 yields 268435451, and ids repeat
     * every 268435456 calls.
     */
    public static String generateHttpRequestId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3439ccaba03ab2ce4ec46e1c300132df", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3439ccaba03ab2ce4ec46e1c300132df", new Class[0], String.class);
        }
        // mask to 28 bits so the id is never negative
        return Integer.toString(268435455 & reqId.getAndIncrement());
    }
}
