package com.meituan.msc.systrace;

import android.os.Build;
import android.os.Trace;

/**
 * The renderer's trace sections, recorded with the platform's {@link Trace} under the short names its callers
 * use: b begins a section and f ends it; a and e begin and end an asynchronous section at a given time, d ends
 * one now. The platform records asynchronous sections at the moment of the call, so the given times are not
 * kept.
 */
public class Systrace {

    /** Begins a section on this thread. */
    public static void b(long tag, String sectionName) {
        Trace.beginSection(sectionName);
    }

    /** Ends this thread's innermost section. */
    public static void f(long tag) {
        Trace.endSection();
    }

    /** Begins an asynchronous section. */
    public static void a(long tag, String sectionName, int cookie, long startNanos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.beginAsyncSection(sectionName, cookie);
        }
    }

    /** Ends an asynchronous section. */
    public static void e(long tag, String sectionName, int cookie, long endNanos) {
        d(tag, sectionName, cookie);
    }

    /** Ends an asynchronous section now. */
    public static void d(long tag, String sectionName, int cookie) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.endAsyncSection(sectionName, cookie);
        }
    }
}
