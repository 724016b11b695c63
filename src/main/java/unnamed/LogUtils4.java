/*
 * Logging helpers that send every call, whatever its level, to CardScannerReporter's logWarning
 * under the caller's tag. logException first turns the throwable into one text block holding its
 * class name, message and full stack trace. logInfo, logWarning and logDebug pass their message
 * through unchanged. Each method first gives PatchProxy the chance to take over the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Description：日志打印、上报工具
 */
public class LogUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5224259210410027088L);
    }

    /**
     * 输出异常日志
     */
    public static void logException(String tag, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{tag, throwable}, null, changeQuickRedirect, 3419966)) {
            PatchProxy.accessDispatch(new Object[]{tag, throwable}, null, changeQuickRedirect, 3419966);
            return;
        }
        // For tag "Scan" and new IllegalStateException("bad"), the text is
        // "Scan:\nclass:java.lang.IllegalStateException\nmessage:bad" followed by the stack trace.
        // A null throwable leaves just "Scan:\n".
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(":\n");
        if (throwable != null) {
            sb.append("class:");
            sb.append(throwable.getClass().getName());
            sb.append("\n");
            sb.append("message:");
            // A null message is appended as the text "null".
            sb.append(throwable.getMessage());


            // printStackTrace writes into an in-memory StringWriter, so the trace, including any
            // causes, becomes part of the logged string instead of going to stderr.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);

            sb.append(sw);
        }


        CardScannerReporter.getInstance().logWarning(tag, sb.toString());

    }

    /**
     * Routed to logWarning like the other levels, so info messages are not told apart from
     * warnings by the reporter.
     */
    public static void logInfo(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 11538401)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 11538401);
            return;
        }


        CardScannerReporter.getInstance().logWarning(tag, message);

    }

    public static void logWarning(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 5095393)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 5095393);
            return;
        }


        CardScannerReporter.getInstance().logWarning(tag, message);

    }

    /**
     * Debug messages are also sent through logWarning and are not filtered out in any build.
     */
    public static void logDebug(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 12662092)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 12662092);
            return;
        }

        CardScannerReporter.getInstance().logWarning(tag, message);

    }
}
