/*
 * Writes network-monitoring messages to Logan. Each line is the business tag, a space, a thread-id
 * prefix and the message, so writeLog("Net", "hi") on thread 12 writes "Net [tid: 12] --> hi".
 * logWithTrace adds a throwable's printed stack trace after the message. The shorter helpers fill
 * in the default tag or an empty message.
 */
package unnamed;

import com.dianping.networklog.Logan;

import java.io.PrintWriter;
import java.io.StringWriter;

public class NetLog {
    /**
     * A public, non-final default tag, so changing it affects all later log and logError calls.
     */
    public static String tag = "NetMonitor";

    static {
        com.meituan.android.paladin.a.c(-1252144594856337921L);
    }

    public static void writeLog(String businessTag, String message) {
        Logan.w(String.format("%s %s", businessTag, withThreadId(message)), 4);
    }

    public static void logWithTrace(String businessTag, String message, Throwable t) {
        StringBuffer buff = new StringBuffer();
        // Adds the tab separator only when both the message and the trace are present, so neither
        // one gets a stray leading tab.
        boolean hasContent = false;
        if (isNotEmpty(message)) {
            buff.append(message);
            hasContent = true;
        }
        String traceMessage = stackTraceOf(t);
        if(isNotEmpty(traceMessage)) {
            if(hasContent) {
                buff.append("\t");
            }
            buff.append(traceMessage);
        }
        writeLog(businessTag, buff.toString());
    }

    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            // A null throwable gives an empty trace, so logException(tag, null) writes only the
            // prefix and an empty message.
            return "";
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        try {
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            return stringWriter.toString();
        } catch (Throwable ignore) {
            return "";
        } finally {
            printWriter.close();
        }
    }

    private static String withThreadId(String message) {
        final String tid = "tid: " + Thread.currentThread().getId();
        return "[" + tid + "] --> " + message;
    }

    public static void log(String s) {
        writeLog(tag, s);
    }

    public static void logException(String businessTag, Throwable throwable) {
        logWithTrace(businessTag, "", throwable);
    }

    public static void logError(Throwable throwable) {
        logException(tag, throwable);
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
