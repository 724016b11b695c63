/*
 * Runs work off the main thread on one shared thread pool and hands work back to the Android main
 * thread. getInstance returns a lazily created singleton whose execute submits tasks to the pool,
 * while the static postToMain and dispatchToMain go through one Handler bound to the main Looper.
 * Each method first lets PatchProxy forward the call to a registered replacement.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DttExecutor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ExecutorService executor;

    static {
        com.meituan.android.paladin.a.c(3384671054751169291L);
    }

    /**
     * Created when the class loads and bound to the main Looper, so everything posted here runs on
     * the main thread whichever thread posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DttExecutor getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DttExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16549494)) {
            return (DttExecutor) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16549494);
        }
        // The holder class is initialised on first access, so the instance is built lazily and
        // once, under the JVM's class-initialisation lock.
        return InstanceHolder.getInstance();
    }

    public DttExecutor() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DttExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8241379)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8241379);
            return;
        }
        // Keeps one core thread and grows to twice the processor count, e.g. 8 threads on a 4-core
        // device; idle extra threads exit after 60 seconds. The SynchronousQueue holds no tasks,
        // so each submission needs a free or new thread.
        executor = Jarvis.newThreadPoolExecutor("dtt-thread-pool", 1,
                Runtime.getRuntime().availableProcessors() * 2, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger threadCounter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        // Names run dtt-thread-pool1, dtt-thread-pool2 and so on, from a counter
                        // shared by every thread this factory makes.
                        Thread t = new Thread(r, "dtt-thread-pool" + threadCounter.getAndIncrement());
                        t.setPriority(Thread.NORM_PRIORITY);
                        return t;
                    }
                }
        );
    }

    public static boolean isOnMainThread() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DttExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 3908443)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 3908443);
        }
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void postToMain(Runnable runnable) {
        Object[] os = {runnable};
        ChangeQuickRedirect changeQuickRedirect = DttExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1171731)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1171731);
            return;
        }
        dispatchToMain(runnable, false);
    }

    public static void dispatchToMain(Runnable runnable, boolean frontOfQueue) {
        Object[] os = {runnable, new Byte(frontOfQueue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DttExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7496365)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7496365);
            return;
        }
        // Running inline means a main-thread caller's task runs before tasks already posted, and
        // frontOfQueue is ignored then.
        if (isOnMainThread()) {
            runnable.run();
        } else {
            if (frontOfQueue) {
                // Puts the task ahead of everything already waiting in the main queue rather than
                // at its end.
                mainHandler.postAtFrontOfQueue(runnable);
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    public void execute(Runnable runnable) {
        Object[] os = {runnable};
        ChangeQuickRedirect changeQuickRedirect = DttExecutor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1167760)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1167760);
            return;
        }
        // Any Throwable from submission, including a rejection, is swallowed, so the task may
        // silently never run.
        try {
            executor.execute(runnable);
        } catch (Throwable throwable) {
        }
    }

    private static final class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final DttExecutor instance = new DttExecutor();

        public InstanceHolder() {
        }

        public static DttExecutor getInstance() {
            return instance;
        }
    }

}
