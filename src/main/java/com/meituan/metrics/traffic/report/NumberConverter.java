/*
 * Turns loosely typed values into long, int or double, returning the caller's default when the
 * value cannot be read. Each method takes a Number directly through its own narrowing conversion;
 * anything else goes through String.valueOf and the matching parse method, and a
 * NumberFormatException falls back to the default.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumberConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4960aa7c647be85205a480e2bd445b8b");
    }

    public static long toLong(Object thiz, long defaultVal) {
        Object[] os = {thiz, Long.valueOf(defaultVal)};
        ChangeQuickRedirect changeQuickRedirect = NumberConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 161193)) {
            // The dispatched result is cast to Long and unboxed into the return value.
            return (Long) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 161193);
        }
        if (thiz instanceof Number) {
            // A Number is narrowed, not rounded: a Double of 3.9 gives 3.
            return ((Number) thiz).longValue();
        } else {
            try {
                // null becomes the text "null", which fails to parse and yields defaultVal; a
                // string such as "1.5" also fails here, though a Double of 1.5 would have given 1.
                return Long.parseLong(String.valueOf(thiz));
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultVal;
    }

    public static int toInt(Object thiz, int defaultVal) {
        Object[] os = {thiz, Integer.valueOf(defaultVal)};
        ChangeQuickRedirect changeQuickRedirect = NumberConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2097701)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2097701);
        }
        if (thiz instanceof Number) {
            // intValue on a long outside the int range keeps only its low 32 bits, so the result
            // can wrap instead of falling back to defaultVal.
            return ((Number) thiz).intValue();
        } else {
            try {
                return Integer.parseInt(String.valueOf(thiz));
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultVal;
    }

    public static double toDouble(Object thiz, double defaultVal) {
        Object[] os = {thiz, Double.valueOf(defaultVal)};
        ChangeQuickRedirect changeQuickRedirect = NumberConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1711328)) {
            return (Double) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1711328);
        }
        if (thiz instanceof Number) {
            return ((Number) thiz).doubleValue();
        } else {
            try {
                // Double.parseDouble trims surrounding whitespace and accepts "NaN", so " 2.5 "
                // gives 2.5 and "NaN" gives NaN, not the default.
                return Double.parseDouble(String.valueOf(thiz));
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultVal;
    }
}
