/*
 * Declares a checked parse exception that keeps the raw text that failed to parse, plus a
 * per-thread byte buffer slot.
 */
package com.meituan.android.hades.monitor.battery.utils;

import com.meituan.android.paladin.b;

public final class ProcStatUtil {

    static {
        b.a(2667583029146732819L);
    }

    public static class ParseException extends Exception {

        public String content;

        public ParseException(String content) {
            this.content = content;
        }
    }

    /**
     * Each thread sees its own slot, which starts as null, so a buffer stored here is never shared
     * between threads.
     */
    public static final ThreadLocal<byte[]> threadBuffer = new ThreadLocal<>();
}
