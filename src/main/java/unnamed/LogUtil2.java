/*
 * Sends log text to MonitorManager.loganReport and formats printf-style messages. reportWarning
 * and reportInfo join their varargs with single spaces, then report at LevelConstants.maxLevel or
 * defaultLevel respectively. logTagged and logFormatted both pass their format and arguments to
 * formatMessage.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager.monitor.MonitorManager;

public class LogUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2894758087531298101L);
    }

    public static final String TAG = LogUtil2.class.getSimpleName();

    /**
     * Example: ("a", "b", "c") gives "a b c" with no trailing space. A null or empty array gives
     * "", and a null element is appended as the text "null".
     */
    private static String joinArgs(String... args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, 12881124)) {
            return (String) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, 12881124);
        }

        StringBuilder stringBuilder = new StringBuilder();
        if(args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                stringBuilder.append(args[i]);
                if (i < args.length - 1) {
                    stringBuilder.append(" ");
                }
            }
        }
        return stringBuilder.toString();
    }

    public static void reportWarning(String key, String... msg) {
        if (PatchProxy.isSupport(new Object[]{key, msg}, null, changeQuickRedirect, 5538771)) {
            PatchProxy.accessDispatch(new Object[]{key, msg}, null, changeQuickRedirect, 5538771);
            return;
        }

        MonitorManager.loganReport(LevelConstants.maxLevel, key, joinArgs(msg));
    }

    public static void reportInfo(String key, String... msg) {
        if (PatchProxy.isSupport(new Object[]{key, msg}, null, changeQuickRedirect, 2316153)) {
            PatchProxy.accessDispatch(new Object[]{key, msg}, null, changeQuickRedirect, 2316153);
            return;
        }

        MonitorManager.loganReport(LevelConstants.defaultLevel, key, joinArgs(msg));
    }

    public static void logTagged(@NonNull String tag, String fmt, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, fmt, args}, null, changeQuickRedirect, 4963934)) {
            PatchProxy.accessDispatch(new Object[]{tag, fmt, args}, null, changeQuickRedirect, 4963934);
            return;
        }

        formatMessage(fmt, args);
    }

    public static void logFormatted(@NonNull String tag, String fmt, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, fmt, args}, null, changeQuickRedirect, 1653336)) {
            PatchProxy.accessDispatch(new Object[]{tag, fmt, args}, null, changeQuickRedirect, 1653336);
            return;
        }

        formatMessage(fmt, args);
    }

    private static String formatMessage(String fmt, Object... args) {
        if (PatchProxy.isSupport(new Object[]{fmt, args}, null, changeQuickRedirect, 11034392)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fmt, args}, null, changeQuickRedirect, 11034392);
        }

        // With no arguments fmt is returned unchanged, so a literal % in a plain message is never
        // parsed. With arguments, String.format throws an IllegalFormatException on a mismatch,
        // such as "%d" given a String.
        return (args == null || args.length == 0) ? fmt : String.format(fmt, args);
    }
}
