/*
 * Every message ends in log2 or logException, which call Logan.w with the argument 3 and a fixed
 * one-element tag array. logFormatted joins tag and message with a space. check throws instead of
 * logging in test builds. HttpDnsLogger adds a prefix and hands its messages to log2. Each method
 * first checks for a PatchProxy redirect.
 */
package unnamed;

import com.dianping.networklog.Logan;
import unnamed.StaticTunnelLogger.HttpDnsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs static tunnel messages through Logan.
 */
public class StaticTunnelLogger {
    /**
     * The arrays are public, so callers can replace their elements. log2 sends with tags and
     * logException with exceptionTags.
     */
    public static final String[] tags;
    public static final String[] exceptionTags;
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(2897312469110218307L);

        tags = new String[]{"StaticTunnel"};
        exceptionTags = new String[]{"StaticTunnelException"};
    }

    public static void logException(String prefix, Exception ex) {
        Object[] objArr = {prefix, ex};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9604990)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9604990);
            return;
        }
        // Builds one string: the prefix line followed by the full stack trace. It goes to Logan,
        // and the trace is then also printed to standard error. A null ex throws
        // NullPointerException here.
        final StringWriter writer = new StringWriter();
        final PrintWriter out = new PrintWriter(writer);
        out.println(prefix);
        ex.printStackTrace(out);
        Logan.w(writer.toString(), 3, exceptionTags);
        ex.printStackTrace();
    }

    public static void log2(String string) {
        Object[] objArr = {string};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 97599)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 97599);
            return;
        }
        AndroidTunnelUtils.isTestBuild();
        Logan.w(string, 3, tags);
    }

    /**
     * Throws in test builds, logs the message otherwise.
     */
    public static void check(String tag, String message){
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14030045)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14030045);
            return;
        }
        // Example: tag A with message B throws RuntimeException "A: B" in a test build; otherwise
        // it logs "A B" through logFormatted.
        if(AndroidTunnelUtils.isTestBuild()){
            throw new RuntimeException(tag + ": " + message);
        } else {
            logFormatted(tag, message);
        }
    }

    public static void debugAssert(String tag, String message){
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16241789)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16241789);
            return;
        }
        AndroidTunnelUtils.isTestBuild();
    }

    public static void logFormatted(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 544128)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 544128);
        } else {
            // Example: tag "net" with message "ok" is logged as "net ok"; a null tag or message is
            // formatted as "null".
            log2(String.format("%s %s", tag, message));
        }
    }

    /**
     * Implements HttpDnsConfig by forwarding each message to log2 with the prefix httpDNS:, so
     * "resolved" is logged as "httpDNS:resolved".
     */
    public static class HttpDnsLogger implements HttpDnsConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void log(String message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6648689)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6648689);
            } else {
                log2("httpDNS:" + message);
            }
        }
    }
}
