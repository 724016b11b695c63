/*
 * Offers a per-thread byte buffer slot and an exception type that keeps the text which failed to
 * parse.
 */
package com.sankuai.battery.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProcStatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each thread sees its own value; the ThreadLocal starts empty, so get() returns null on a
     * thread until that thread sets a buffer.
     */
    public static final ThreadLocal<byte[]> threadBuffer;

    static {
        com.meituan.android.paladin.b.a(1832762607970573550L);
        threadBuffer = new ThreadLocal<>();
    }

    public static class ParseException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keeps the offending text; the implicit no-arg Exception constructor leaves getMessage()
         * null.
         */
        public String content;

        public ParseException(String content) {
            Object[] os = {content};
            ChangeQuickRedirect changeQuickRedirect = ParseException.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9507448)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9507448);
                return;
            }
            this.content = content;
        }
    }
}
