/*
 * Wraps Android's Trace sections behind a process-wide switch. initTraceFlag turns the switch on
 * only for one fixed distribution channel. beginTrace and endTrace write a section only while the
 * switch is on, and each section name carries a fixed prefix.
 */
package unnamed;

import android.os.Trace;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-7089980479678539925L);
    }

    /**
     * Declared volatile so a value set by initTraceFlag on one thread is seen by begin and end
     * calls on other threads; it stays false until initTraceFlag runs.
     */
    public static volatile boolean traceEnabled = false;

    public static void endTrace() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TraceHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9849901)) {
            PatchProxy.accessDispatch(args, null, redirect, 9849901);
            return;
        }
        // Each end must follow a matching begin on the same thread; if the flag changes between
        // the two calls, begin and end no longer pair.
        if (traceEnabled) {
            Trace.endSection();
        }
    }

    public static void initTraceFlag() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TraceHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1114379)) {
            PatchProxy.accessDispatch(args, null, redirect, 1114379);
            return;
        }
        // Reads AppInfo4.channel, so the channel must be set before this call; a null channel
        // leaves tracing off.
        if ("meituaninternaltest".equals(AppInfo4.channel)) {
            traceEnabled = true;
        } else {
            traceEnabled = false;
        }
    }

    /**
     * Writes a trace message to indicate that a given section of code has begun.
     *
     * @param sectionName SectionName
     */
    public static void beginTrace(@NonNull String sectionName) {
        Object[] args = {sectionName};
        ChangeQuickRedirect redirect = TraceHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10336730)) {
            PatchProxy.accessDispatch(args, null, redirect, 10336730);
            return;
        }
        if (traceEnabled) {
            // With the 18-character prefix, the platform's 127-character limit on section names
            // leaves 109 characters for sectionName.
            Trace.beginSection("MTLIVE_Trace_TAG::" + sectionName);
        }
    }
}
