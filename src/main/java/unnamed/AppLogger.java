/*
 * Singleton front for app logging. log packs a tag and a message with a fixed platform entry into
 * a string map and hands it to the Logger13 taken from AppSettings2. report forwards a PerfTimer
 * to the same logger. logInfo writes one line to both Logan and Android's Log.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.Logan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 *  打点，tag类的消息，性能打点，统一管理类
 *  The format logging of {@link LogUtils8} is reached under this name too.
 */
public class AppLogger extends LogUtils8 {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AppLogger instance;

    /**
     * Read once in the constructor; if AppSettings2 had no logger then, log and report do nothing
     * for the life of the singleton.
     */
    public Logger13 logger;

    public static ChangeQuickRedirect changeQuickRedirect;

    public AppLogger(){
        // If a patch redirect is registered for this method, the call goes to it and the body is
        // skipped; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6435021)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6435021);
            return;
        }
        logger = AppSettings2.getInstance().getLogger();
    }

    static {
        com.meituan.android.paladin.a.c(6206164807395555385L);
    }

    public static AppLogger getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5101221)){
            return (AppLogger) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5101221);
        }
        // The second null check inside the lock stops two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (AppLogger.class) {
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    private Map<String, String> buildParams(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 370662)){
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 370662);
        }
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        AppSettings2.getInstance().loadEnvironment();
        return params;
    }

    public void log(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, this, changeQuickRedirect, 8394488)){
            PatchProxy.accessDispatch(new Object[]{tag, message}, this, changeQuickRedirect, 8394488);
            return;
        }
        // An empty or null tag or message drops the call before any map is built.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }

        // Example: log("net", "timeout") sends a map holding platform=android, tag=net,
        // message=timeout.
        final Map<String, String> params = buildParams();
        params.put("tag", tag);
        params.put("message", message);

        if (logger != null) {
            logger.log(getClass(), tag, com.sankuai.waimai.mach.utils.a.l(params));
        }
    }

    public void report(PerfTimer timer) {
        if (PatchProxy.isSupport(new Object[]{timer}, this, changeQuickRedirect, 7408507)){
            PatchProxy.accessDispatch(new Object[]{timer}, this, changeQuickRedirect, 7408507);
            return;
        }
        if (logger != null) {
            logger.report(timer);
        }
    }

    public static int logInfo(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 4219665)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 4219665);
        }
        // Logan gets the message first, then Log.i writes the same text, and its return value is
        // passed back.
        Logan.w(msg, 3, new String[]{tag});
        return Log.i(tag, msg);
    }
}
