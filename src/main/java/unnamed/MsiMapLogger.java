/*
 * Static logging helpers that prefix messages with "[MSIMap]" and send them to LogCenter.e with a
 * numeric level. Every method first asks PatchProxy.isSupport whether changeQuickRedirect should
 * handle the call. If it should, the arguments go to PatchProxy.accessDispatch and the method's
 * own body is skipped. info passes level 4 and error passes level 6 through logWithLevel, while
 * verbose and debug contain only the dispatch check.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

public class MsiMapLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, recording a fixed id with Paladin.
        Paladin.record(-5576663787176489284L);
    }

    private static void logWithLevel(int level, String message) {
        Object[] args = {new Integer(level), message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16132822)) {
            PatchProxy.accessDispatch(args, null, redirect, 16132822);
            return;
        }
        // An Exception thrown while logging is printed and swallowed, so it does not reach the
        // caller.
        try {
            LogCenter.e(level, "[MSIMap] " + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void verbose(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5269052)) {
            PatchProxy.accessDispatch(args, null, redirect, 5269052);
        }
    }

    public static void debug(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15493275)) {
            PatchProxy.accessDispatch(args, null, redirect, 15493275);
        }
    }

    public static void info(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12601446)) {
            PatchProxy.accessDispatch(args, null, redirect, 12601446);
            return;
        }
        logWithLevel(4, message);
    }

    public static void error(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5678676)) {
            PatchProxy.accessDispatch(args, null, redirect, 5678676);
            return;
        }
        logWithLevel(6, message);
    }
}
