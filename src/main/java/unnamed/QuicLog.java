/*
 * Formats and routes QUIC-related log lines. debug and debugTagged write through ErrorLogger3 only
 * while the static enabled flag is true, and that flag starts false. logWarning ignores the flag:
 * it writes to ErrorLogger3 when that logger's debug mode is on, and it always attempts a Logan
 * warning. The private helpers add a "QUIC/" prefix to tags and a thread marker to messages.
 */
package unnamed;

import android.os.Process;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuicLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean enabled = false;

    static {
        com.meituan.android.paladin.a.c(-3427811711845442479L);
    }

    public static void debug(String debug) {
        Object[] debugArgs = {debug};
        ChangeQuickRedirect debugRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(debugArgs, null, debugRedirect, 15462323)) {
            // A redirected call skips the enabled check entirely.
            PatchProxy.accessDispatch(debugArgs, null, debugRedirect, 15462323);
        } else if (!enabled) {
        } else {
            // Uses the fixed tag QUIC-NET instead of buildTag, with the native thread id; for
            // example, debug("x") on thread 4321 logs "[nTid: 4321]: x".
            ErrorLogger3.logInfo("QUIC-NET", buildNetThreadPrefix(debug));
        }
    }

    public static void debugTagged(String tag, String msg) {
        Object[] taggedArgs = {tag, msg};
        ChangeQuickRedirect taggedRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(taggedArgs, null, taggedRedirect, 12218682)) {
            PatchProxy.accessDispatch(taggedArgs, null, taggedRedirect, 12218682);
        } else if (!enabled) {
        } else {
            // The tag is prefixed but the message is not, so debugTagged("conn", "up") logs "up"
            // under "QUIC/conn".
            ErrorLogger3.logDebug(buildTag(tag), msg);
        }
    }

    private static String buildThreadPrefix(String msg) {
        Object[] prefixArgs = {msg};
        ChangeQuickRedirect prefixRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(prefixArgs, null, prefixRedirect, 7989294)) {
            return (String) PatchProxy.accessDispatch(prefixArgs, null, prefixRedirect, 7989294);
        }
        // Uses the Java thread id, not the kernel id used by buildNetThreadPrefix; for example, id
        // 12 with "boom" gives "[tid: 12] --> boom".
        String threadId = "tid: " + Thread.currentThread().getId();
        return "[" + threadId + "] --> " + msg;
    }

    private static String buildNetThreadPrefix(String msg) {
        Object[] netPrefixArgs = {msg};
        ChangeQuickRedirect netPrefixRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(netPrefixArgs, null, netPrefixRedirect, 7488543)) {
            return (String) PatchProxy.accessDispatch(netPrefixArgs, null, netPrefixRedirect, 7488543);
        }
        int tid = Process.myTid();
        String threadId = "nTid: " + tid;
        return "[" + threadId + "]: " + msg;
    }

    public static void logWarning(String tag, String str) {
        Object[] warnArgs = {tag, str};
        ChangeQuickRedirect warnRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(warnArgs, null, warnRedirect, 3963999)) {
            PatchProxy.accessDispatch(warnArgs, null, warnRedirect, 3963999);
        } else {
            // Any exception from formatting or logging is swallowed, so a warning call never
            // throws to its caller.
            try {
                tag = buildTag(tag);
                if (ErrorLogger3.isDebugEnabled()) {
                    ErrorLogger3.logDebug(tag, str);
                }
                // tag is already prefixed here, so tag "conn", str "lost" on thread 7 produces the
                // Logan text "QUIC/conn [tid: 7] --> lost".
                Logan.w(String.format("%s %s", tag, buildThreadPrefix(str)), 44);
            } catch (Exception ignored) {
            }
        }
    }

    private static String buildTag(String tag) {
        Object[] tagArgs = {tag};
        ChangeQuickRedirect tagRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(tagArgs, null, tagRedirect, 13753321)) {
            return (String) PatchProxy.accessDispatch(tagArgs, null, tagRedirect, 13753321);
        }
        return "QUIC/" + tag;
    }
}
