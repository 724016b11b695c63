/*
 * Starts native library loading through DynLoader and runs delayed reload attempts on one
 * background thread. registerInitListener passes an InitFinishListener.Loader to DynLoader. When a
 * load fails, that loader or DownloadListener2.Loader calls retryLoad, which schedules a reload
 * and reports through LoadCallback. One attempt counter is shared by every retry of every library,
 * and each code sent is the caller's base plus that counter.
 */
package unnamed;

import com.meituan.android.loader.DynLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MquicLoader {
    public static final ScheduledExecutorService executor;
    /**
     * Nothing in this class resets it, so a later retry sequence starts from the count earlier
     * ones left. For example, after four failed retries, a new sequence's first failure sees count
     * 5 and reports nothing.
     */
    public static final AtomicInteger loadAttempts;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6133379227157707060L);
        // A single thread, so queued retries run one after another and never at the same time.
        executor = Jarvis.newSingleThreadScheduledExecutor("MquicFailLoadRetry");
        loadAttempts = new AtomicInteger(0);
    }

    /**
     * synchronized on the class, so two registrations never overlap.
     */
    public static synchronized void registerInitListener(String libName, LoadCallback callback) {
        Object[] objArr = {libName, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15043390)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15043390);
            return;
        }
        LogUtils.d("DynLoader", "registerInitListener start");
        DynLoader.f("mquic", new InitFinishListener.Loader(libName, callback));
    }

    // Tries to load the library again after five seconds; keeps retrying while at most three attempts were made.
    private static void scheduleRetry(String libName, LoadCallback callback, int base) {
        Object[] objArr = {libName, callback, Integer.valueOf(base)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16753831)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16753831);
            return;
        }
        // Trace with base 10 and a fresh counter: failures report 11, 12 and 13, and each
        // schedules the next try. The fourth run sees count 4, reports nothing and stops. A
        // success reports base plus the count read when the task runs.
        loadAttempts.incrementAndGet();
        executor.schedule(new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                if (DynLoader.load(libName)) {
                    LogUtils.d("DynLoader", "加载 lib" + libName + ".so SUCCESS from loadFailRetry, soLoadTimes: " + MquicLoader.getLoadAttempts().get());
                    callback.onSuccess(base + MquicLoader.getLoadAttempts().get());
                } else if (MquicLoader.getLoadAttempts().get() <= 3) {
                    LogUtils.d("DynLoader", "加载 lib" + libName + ".so failed from loadFailRetry, soLoadTimes: " + MquicLoader.getLoadAttempts().get());
                    callback.onFailure(base + MquicLoader.getLoadAttempts().get());
                    MquicLoader.retryLoad(libName, callback, base);
                }
            }
        }, 5000L, TimeUnit.MILLISECONDS);
    }

    public static AtomicInteger getLoadAttempts() {
        return loadAttempts;
    }

    public static void retryLoad(String libName, LoadCallback callback, int base) {
        scheduleRetry(libName, callback, base);
    }

    public interface LoadCallback {
        void onFailure(int i);

        void onSuccess(int i);
    }
}
