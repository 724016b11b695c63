/*
 * Trace sink that forwards begin, end and instant events to native methods in a library loaded
 * during class initialization. One static tracing flag, shared by every instance, gates all event
 * calls, so events are dropped unless startTracing has run and stopTracing has not. The methods
 * are synchronized on the instance, while the flag itself is volatile. Calls must be paired: start
 * once, emit events, then stop.
 */
package com.meituan.msc.trace;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.msc.trace.interfaces.TraceSink;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PerfettoTrace implements TraceSink {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile boolean tracing;

    static {
        PaladinHelper.register(8767016518535214215L);
        // If the native library cannot be loaded, class initialization fails and no method of this
        // class can be used.
        System.loadLibrary(PaladinHelper.resolveLibrary("tracejni"));
        tracing = false;
    }

    @Override
    public synchronized boolean isTracing() {
        return tracing;
    }

    @Override
    public synchronized void startTracing(String _test_mode) {
        Object[] args = {_test_mode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3649708)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3649708);
            return;
        }
        // A repeated start is a no-op, so jniStartTracing runs once per start/stop cycle.
        if (tracing) {
            return;
        }
        tracing = true;
        jniStartTracing(_test_mode);
    }

    @Override
    public synchronized void stopTracing() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16478260)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16478260);
            return;
        }

        if (!tracing) {
            return;
        }

        // The native stop runs before the flag is cleared, and only when tracing was on.
        jniStopTracing();
        tracing = false;
    }

    @Override
    public synchronized void traceBegin(String name, long s, long tid, String mode) {
        Object[] args = {name, s, tid, mode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8810372)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8810372);
            return;
        }

        if (!tracing) {
            return;
        }

        // The name is passed as both category and name; jniTraceEventEnd takes only a category, so
        // traceEnd's first argument is what identifies the event to close.
        jniTraceEventBegin(name, name, s, tid, mode);
    }

    @Override
    public synchronized void traceEnd(String category, long s, long tid, String mode) {
        Object[] args = {category, s, tid, mode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4965107)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4965107);
            return;
        }

        if (!tracing) {
            return;
        }

        jniTraceEventEnd(category, s, tid, mode);
    }

    @Override
    public synchronized void traceInstant(String name, long s, long tid, String mode) {
        Object[] args = {name, s, tid, mode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15517587)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15517587);
            return;
        }

        if (!tracing) {
            return;
        }
        // As with traceBegin, the name doubles as the category for the native instant event.
        jniTraceEventInstant(name, name, s, tid, mode);
    }

    private static native void jniStartTracing(String _test_mode);

    private static native void jniStopTracing();

    private static native void jniTraceEventBegin(String category, String name, long s, long tid, String mode);

    private static native void jniTraceEventInstant(String category, String name, long s, long tid, String mode);

    private static native void jniTraceEventEnd(String category, long s, long tid, String mode);
}
