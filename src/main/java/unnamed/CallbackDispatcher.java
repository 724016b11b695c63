/*
 * Runs download listener callbacks (start, progress, finished, error) on a shared pool thread
 * instead of the thread that posts them. One process-wide instance is built lazily by the first
 * getInstance call, and the config passed on any later call is ignored. Each post method wraps a
 * single listener call in a Runnable and queues it. Every method and the constructor first ask
 * PatchProxy whether a patch replaces them, and if so run that instead of their own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.statictunnel.download.DownloadResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 回调调度类，在线程池中执行下载回调
 */
public class CallbackDispatcher {
    /**
     * Hook checked by PatchProxy.isSupport at the start of every method; when support is reported,
     * accessDispatch runs in place of the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ThreadPoolExecutor executor;
    /**
     * Volatile so the double-checked lock in getInstance never lets another thread see a
     * half-built dispatcher.
     */
    public static volatile CallbackDispatcher instance;

    static {
        com.meituan.android.paladin.a.c(2918558302844122842L);
    }

    public static CallbackDispatcher getInstance(DownloadConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2545440)) {
            return (CallbackDispatcher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2545440);
        }
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two racing first calls from both constructing one.
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher(config);
                }
            }
        }
        return instance;
    }

    public CallbackDispatcher(DownloadConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12807940)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12807940);
            return;
        }
        // Used as both core and maximum size; with the unbounded queue the standard pool never
        // grows past core anyway, and posts beyond it wait in the queue. A value of zero or below
        // makes the ThreadPoolExecutor constructor throw IllegalArgumentException.
        int i = config.maxDispatcherCount;
        if (config.isJarvisEnabled()) {
            this.executor = Jarvis.newThreadPoolExecutor("st_dispatcher_jarvis", i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        } else {
            this.executor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
                private AtomicInteger threadIndex = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable runnable) {
                    // Each factory keeps its own counter, so threads are named st_dispatcher#1,
                    // st_dispatcher#2 and so on, with the number growing as timed-out threads are
                    // replaced.
                    return new Thread(runnable, "st_dispatcher#" + this.threadIndex.incrementAndGet());
                }
            });
        }
        // Lets even core threads exit after 60 idle seconds, so a quiet pool drops to zero threads
        // and starts a new one on the next post.
        this.executor.allowCoreThreadTimeOut(true);
    }

    public void postStart(final DownloadListener5 downloadListener5) {
        Object[] objArr = {downloadListener5};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 480599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 480599);
        } else {
            // With more than one pool thread, callbacks posted for the same listener can run at
            // the same time or out of post order, for example a progress call finishing after
            // onFinished; with one thread they run in post order.
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The null check happens when the task runs, so a null listener is still
                    // queued and then does nothing.
                    if (downloadListener5 != null) {
                        downloadListener5.onStart();
                    }
                }
            });
        }
    }

    public void postProgress(final DownloadListener5 downloadListener5, final long size, final int progress) {
        // Primitives are boxed only to fill PatchProxy's argument array.
        Object[] objArr = {downloadListener5, new Long(size), new Integer(progress)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4774673)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4774673);
        } else {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener5 != null) {
                        // size and progress are the values captured at post time, not read again
                        // when the task runs.
                        downloadListener5.onProgress(size, progress);
                    }
                }
            });
        }
    }

    public void postFinished(final DownloadListener5 downloadListener5, final DownloadResult result) {
        Object[] objArr = {downloadListener5, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15021446)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15021446);
        } else {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener5 != null) {
                        downloadListener5.onFinished(result);
                    }
                }
            });
        }
    }

    public void postError(final DownloadListener5 downloadListener5, final DownloadResult result) {
        Object[] objArr = {downloadListener5, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5255797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5255797);
        } else {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener5 != null) {
                        downloadListener5.onError(result);
                    }
                }
            });
        }
    }
}
