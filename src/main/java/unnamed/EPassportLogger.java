/*
 * Formats epassport login, SMS and error events into text and hands each string to one shared
 * ILogger chosen when the class loads. A static initializer picks LogPrinter2 when
 * EPassportSdkManager reports debug mode and EpassportPrinter otherwise, so a later change to the
 * debug flag does not switch printers. Each public method first offers the call to PatchProxy and
 * returns early if the call is redirected; otherwise it builds its message and calls logger.print.
 */
package unnamed;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EPassportLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8293288504028709191L);
    }

    /**
     * Set by the static block below; reassigning this public field routes all later messages to
     * another printer.
     */
    public static ILogger logger = null;

    static {
        if (EPassportSdkManager.isDebug()) {
            logger = new LogPrinter2();
        } else {
            logger = new EpassportPrinter();
        }
    }

    public static void logInfo(String key, String value) {
        // A patch registered for this method id takes over the call, and the body below then does
        // not run.
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, 7111545)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, 7111545);
            return;
        }
        // Example: logInfo("step", "ok") prints step:ok, and a null value prints as step:null
        // through string concatenation.
        logger.print(key + ":" + value);
    }

    public static void logLoginSuccess(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, 918654)) {
            PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, 918654);
            return;
        }
        // Only type 1 is labelled account; every other value, including 0 or negative ones, is
        // reported as mobile.
        logger.print("epassport login success, type:" + (type == 1 ? "account" : "mobile"));
    }

    public static void logLoginFailure(int type, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{type, e}, null, changeQuickRedirect, 16154196)) {
            PatchProxy.accessDispatch(new Object[]{type, e}, null, changeQuickRedirect, 16154196);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("epassport login failed, type:").append(type == 1 ? "account" : "mobile").append("\n");
        if (e != null) {
            sb.append("class:").append(e.getClass().getName()).append("\n");
            sb.append("message:").append(e.getMessage()).append("\n");
        }
        // instanceof yields false for null, so a missing throwable never reaches the cast; for a
        // ServerException the server's errorMsg follows the generic exception message.
        if (e instanceof ServerException) {
            sb.append("errorMsg:").append(((ServerException) e).getErrorMsg()).append("\n");
        }
        logger.print(sb.toString());
    }

    public static void logSendSmsSuccess() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11153221)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11153221);
            return;
        }
        logger.print("epassport send sms success");
    }

    public static void logSendSmsFailure(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 808941)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 808941);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("epassport send sms failed\n");
        if (e != null) {
            sb.append("class:").append(e.getClass().getName()).append("\n");
            sb.append("message:").append(e.getMessage());
        }
        if (e instanceof ServerException) {
            sb.append("errorMsg:").append(((ServerException) e).getErrorMsg());
        }
        logger.print(sb.toString());
    }

    public static void logError(String msg, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{msg, t}, null, changeQuickRedirect, 1210447)) {
            PatchProxy.accessDispatch(new Object[]{msg, t}, null, changeQuickRedirect, 1210447);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The caller's text always leads, followed by a colon and a newline, even when t is null.
        sb.append(msg).append(":\n");
        if (t != null) {
            sb.append("class:").append(t.getClass().getName()).append("\n");
            sb.append("message:").append(t.getMessage());
            // A ServerException gets its errorMsg instead of a stack trace; any other throwable
            // has its full stack trace captured into a string through StringWriter and appended.
            if (t instanceof ServerException) {
                sb.append("errorMsg:").append(((ServerException) t).getErrorMsg());
            } else {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                sb.append(sw.toString());
            }
        }
        logger.print(sb.toString());
    }

    public static void logLoginStart(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, 8338784)) {
            PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, 8338784);
            return;
        }
        // Uses the same type mapping as logLoginSuccess: 1 means account, anything else means
        // mobile.
        logger.print("epassport start login, type:" + (type == 1 ? "account" : "mobile"));
    }
}
