package unnamed;

import com.dianping.networklog.Logan;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Mss 工具类
 */
public class MssLogger {

    /**
     * Read by debug and logWarning and returned by isDebugEnabled; logging to Logan happens
     * whether or not it is set.
     */
    public static boolean debugEnabled = false;

    public static final String[] logTags = new String[]{"MSS"};

    /**
     * debug信息
     *
     * @param tag     标签
     * @param message log 信息
     */
    public static void debug(final String tag, final String message) {
        if (debugEnabled) {
            String.format("%s %s", tag, message);
        }
    }

    /**
     * 上传异常堆栈信息
     *
     * @param message   log message
     * @param throwable 需要记录堆栈的异常
     */
    public static void logException(final String message, final Throwable throwable) {
        // The message and the full stack trace go into one Logan entry. The throwable must be
        // non-null. It is also printed to standard error.
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        pw.println(message);
        throwable.printStackTrace(pw);
        Logan.w(stringWriter.toString(), 3, logTags);
        throwable.printStackTrace();
    }

    /**
     * 输出警告日志
     *
     * @param tag     tag
     * @param message message
     */
    public static void logWarning(final String tag, final String message) {
        if (debugEnabled) {
            String.format("%s %s", tag, message);
        }
        // Sent even when debug is off. For example, tag "Net" and message "timeout" give "MSS_Net
        // timeout".
        Logan.w(String.format("%s_%s %s", "MSS", tag, message), 3, logTags);
    }

    /**
     * 标记废弃调用
     *
     * @param tag 标签
     * @param msg 废弃信息
     */
    @Deprecated
    public static void warnDeprecated(final String tag, final String msg) {
        // Same output as logWarning, so the call is always recorded.
        logWarning(tag, msg);
    }

    /**
     * 返回是否打开 debug
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

}
