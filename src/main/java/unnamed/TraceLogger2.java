/*
 * Writes Android log lines prefixed with the calling site's file, line and method. info uses
 * appPackage as the tag, while infoTagged and debugTagged take a tag. Each compares a fixed
 * priority with the static logLevel threshold before building the prefix with withCallerInfo.
 * Every method first defers to a registered PatchProxy patch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceLogger2 {
    public static ChangeQuickRedirect changeQuickRedirect ;
    /**
     * Tag used by info(). Being public and static, changing it affects every later info call.
     */
    public static String appPackage = "com.dianping.dpmerchant";

    /**
     * Produces text like "[Foo.java | 42 | bar()]\tmessage". The fixed frame index means it must
     * be called directly from the public logging method; any helper in between would report the
     * wrong site. If the stack lookup throws, the bare message is returned.
     */
    private static String withCallerInfo(String message) {
        Object[] args = new Object[] {
                message
        };
        ChangeQuickRedirect changeQuickRedirect = TraceLogger2.changeQuickRedirect;
        String messageWithCallerInfo;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 5933646)) {
            messageWithCallerInfo = (String)PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    5933646);
        } else {
            try {
                // frame 2 is the caller of the public logging method
                StackTraceElement caller = new java.lang.Exception().getStackTrace()[2];
                messageWithCallerInfo = new StringBuffer().append("[")
                        .append(caller.getFileName())
                        .append(" | ")
                        .append(caller.getLineNumber())
                        .append(" | ")
                        .append(caller.getMethodName())
                        .append("()")
                        .append("]")
                        .append("\t")
                        .append(message)
                        .toString();
            } catch (Exception e) {
                messageWithCallerInfo = message;
            }
        }
        return messageWithCallerInfo;
    }

    /**
     * Threshold compared with fixed Log priorities: a call logs when its gating priority is at
     * least this value. The default INFO lets info calls through, and setting WARN silences them.
     */
    public static int logLevel = android.util.Log.INFO;
    static {
        com.meituan.android.paladin.a.c(-4902070700548033613L);
    }

    public static void info(String message) {
        Object[] args = new Object[] {
                message
        };
        ChangeQuickRedirect changeQuickRedirect = TraceLogger2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 16476185)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    16476185);
        } else {
            if (android.util.Log.INFO >= logLevel) {
                android.util.Log.i(appPackage, withCallerInfo(message));
            }
        }
    }

    public static void infoTagged(String tag, String message) {
        Object[] args = new Object[] {
                tag, message
        };
        ChangeQuickRedirect changeQuickRedirect = TraceLogger2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 14323458)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    14323458);
        } else {
            if (android.util.Log.INFO >= logLevel) {
                // The tag is used only as the log tag; only the message goes into the text.
                android.util.Log.i(tag, withCallerInfo(message));
            }
        }
    }

    public static void debugTagged(String tag, String message) {
        Object[] args = new Object[] {
                tag, message
        };
        ChangeQuickRedirect changeQuickRedirect = TraceLogger2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 1680773)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    1680773);
        } else {
            // The gate uses WARN while the line is written at debug priority. So with the default
            // INFO threshold it logs, and only a logLevel above WARN, such as ERROR, stops it.
            if (android.util.Log.WARN >= logLevel) {
                android.util.Log.d(tag, withCallerInfo(message));
            }
        }
    }
}
