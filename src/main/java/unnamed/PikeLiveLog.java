/*
 * Writes PikeLive warnings to Logan. logWarn, logWarnIfDebug and logError each format the tag and
 * message as "PikeLive/<tag> <message>" and pass the result to Logan.w with the same type value,
 * whatever the debug flag from ConfigHolder says. logError appends the throwable's printed stack
 * trace, which getStackTraceText obtains through stackTraceToString.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes "PikeLive" tagged entries to Logan.
 */
public class PikeLiveLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3829794128657995571L);
    }

    public static void logMessages(String tag, String... messages) {
        if (PatchProxy.isSupport(new Object[]{tag, messages}, null, changeQuickRedirect, 5774295)) {
            PatchProxy.accessDispatch(new Object[]{tag, messages}, null, changeQuickRedirect, 5774295);
            return;
        }
        if (ConfigHolder.getInstance().isDebug()) {
            StringBuilder temp = new StringBuilder();
            for (String str : messages) {
                temp.append(str + " ");
            }
            String.format("%s/%s", "PikeLive", tag);
        }
    }

    private static String stackTraceToString(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 881023)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 881023);
        }
        // A null throwable yields an empty string, so logError with a null e writes the message
        // followed by ", ex: " and nothing else.
        if (e == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        // Any Throwable raised while printing also yields an empty string; the finally block
        // closes the writer on every path.
        try {
            e.printStackTrace(pw);
            pw.flush();
            return stringWriter.toString();
        } catch (Throwable e2) {
            return "";
        } finally {
            pw.close();
        }
    }

    public static void logWarn(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 9522844)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 9522844);
            return;
        }
        String.format("%s/%s", "PikeLive", tag);
        // For tag "Room" and message "joined" the entry reads "PikeLive/Room joined".
        Logan.w(String.format("%s/%s %s", "PikeLive", tag, message), 11);
    }

    public static void logWarnIfDebug(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 11729099)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 11729099);
            return;
        }
        if (ConfigHolder.getInstance().isDebug()) {
            String.format("%s/%s", "PikeLive", tag);
        }
        // The entry goes to Logan in both debug and non-debug configurations, just as in logWarn.
        Logan.w(String.format("%s/%s %s", "PikeLive", tag, message), 11);
    }

    public static void logError(String tag, String message, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{tag, message, e}, null, changeQuickRedirect, 4506724)) {
            PatchProxy.accessDispatch(new Object[]{tag, message, e}, null, changeQuickRedirect, 4506724);
            return;
        }
        if (ConfigHolder.getInstance().isDebug()) {
            String.format("%s/%s", "PikeLive", tag);
        }
        // Example: tag "Room", message "failed" and an exception give "PikeLive/Room failed, ex: "
        // followed by the full printed stack trace, cause chain included.
        Logan.w(String.format("%s/%s %s, ex: %s", "PikeLive", tag, message, getStackTraceText(e)), 11);
    }

    public static String getStackTraceText(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 14228999)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 14228999);
        }
        return stackTraceToString(e);
    }
}
