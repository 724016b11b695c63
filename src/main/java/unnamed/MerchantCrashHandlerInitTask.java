/*
 * Startup task, always enabled, that on init creates notification channels, installs an exception
 * handler, runs two DialectUtils setup steps and then replaces the process-wide default rejection
 * handler of ThreadPoolExecutor with a logging one. Every method except isEnabled first asks
 * PatchProxy whether its numeric id is supported under the current changeQuickRedirect; when it
 * is, the call goes to accessDispatch instead of the code below it.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.util.DialectUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

public class   MerchantCrashHandlerInitTask extends AbstractStartupTask {
    /**
     * Static redirect shared by all instances, copied into a local before each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7455368449588286494L);
    }

    public MerchantCrashHandlerInitTask() {
        super("MerchantFixCrashHandlerInitTask");
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11752153)) {
            PatchProxy.accessDispatch(args, this, redirect, 11752153);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onInit(Application application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 891222)) {
            PatchProxy.accessDispatch(args, this, redirect, 891222);
            return;
        }
        NotificationChannels.createChannels(application);
        ChannelIdExceptionHandler.getInstance().install();
        DialectUtils.setDaemonThreadHacker(true);
        DialectUtils.fixSerialExecutor();
        // Runs last, after the other hooks are in place; ThreadPoolExecutor copies defaultHandler
        // when it is constructed, so only executors built afterwards without an explicit handler
        // pick up the replacement.
        installRejectedHandler();
    }

    private void installRejectedHandler() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15702284)) {
            PatchProxy.accessDispatch(args, this, redirect, 15702284);
            return;
        }
        try {
            // Writes the private static defaultHandler field by reflection; any failure in lookup,
            // access or write is swallowed, leaving the standard default handler in place.
            Class clazz = Class.forName("java.util.concurrent.ThreadPoolExecutor");
            Field field = clazz.getDeclaredField("defaultHandler");
            field.setAccessible(true);
            field.set(null, new RejectedTaskLogger());
        } catch (Exception e) {
            // ignore this exception
        }
    }

    /** Logs rejected tasks instead of throwing. */
    private static class RejectedTaskLogger extends ThreadPoolExecutor.AbortPolicy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor threadPoolExecutor) {
            Object[] args = {r, threadPoolExecutor};
            ChangeQuickRedirect redirect = RejectedTaskLogger.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 11658999)) {
                PatchProxy.accessDispatch(args, this, redirect, 11658999);
                return;
            }
            Logger22.debug("Task " + r.toString() + " rejected from " + threadPoolExecutor.toString());
        }
    }
}
