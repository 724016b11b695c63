/*
 * Static logging helpers that put "Elink - " in front of each message. Throwables go to
 * NovaCodeLog under the "ELinkLog" tag, and info messages go to Logan. The Environments debug flag
 * decides whether a stack trace is also printed. Each method first offers its call to PatchProxy,
 * which may run a registered patch in place of the body.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.networklog.Logan;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElinkLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5841038820366500335L);
    }

    public static void logThrowable(Throwable t) {
        // If a Robust patch is registered for this method, PatchProxy runs it and the body is
        // skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{t}, null, changeQuickRedirect, 6362766)) {
            PatchProxy.accessDispatch(new Object[]{t}, null, changeQuickRedirect, 6362766);
            return;
        }
        // A null throwable still produces a log line, with a placeholder text in place of the
        // message.
        String msg = t != null ? t.getMessage() : "空";
        NovaCodeLog.b(ElinkLog.class, "ELinkLog", String.format("Elink - throwable:%s ", msg));
        // Stack traces go to stderr only in debug environments and only for a non-null throwable.
        if (t != null && isDebug()) {
            t.printStackTrace();
        }
    }

    public static void logInfo(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 10194597)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 10194597);
            return;
        }
        msg = "Elink - " + msg;
        isDebug();
        Logan.w(msg, 2);
    }

    public static boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10912287)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10912287);
        }
        return Environments.getDebug();
    }
}
