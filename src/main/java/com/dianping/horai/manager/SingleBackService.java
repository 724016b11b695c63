/*
 * Runs submitted tasks one at a time, in the order they arrive, on one background thread owned by
 * the shared instance. getInstance() is synchronized, so concurrent first calls still create a
 * single instance and a single thread, and handleEvent() queues work on it.
 */
package com.dianping.horai.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleBackService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingleBackService instance;

    public static synchronized SingleBackService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "79bb9a814e87e08b3108f36552649315", 4611686018427387904L, new Class[0], SingleBackService.class)) {
            return (SingleBackService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "79bb9a814e87e08b3108f36552649315", new Class[0], SingleBackService.class);
        } else {
            if (instance == null) {
                instance = new SingleBackService();
            }
            return instance;
        }
    }

    /**
     * A single-thread executor, so tasks queue behind one another and never overlap, which keeps
     * their side effects in submission order.
     */
    private ExecutorService singleThreadPool;

    public SingleBackService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39c8c937a94062b885fa44f5cdb17b45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39c8c937a94062b885fa44f5cdb17b45", new Class[0], Void.TYPE);
        } else {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
    }

    public void handleEvent(final Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "3f901c0dfd34a68da5a6e33c272f2685", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "3f901c0dfd34a68da5a6e33c272f2685", new Class[]{Runnable.class}, Void.TYPE);
        } else if (runnable != null) {
            // Reached only for a non-null task, since a null one is dropped without queuing. The
            // task is wrapped so that it runs inside the catch below.
            singleThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8440efbc75f0fa21e0dea7cded059959", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8440efbc75f0fa21e0dea7cded059959", new Class[0], Void.TYPE);
                    } else {
                        try {
                            // Any Throwable from the task is caught and dropped with no log, so a
                            // failing task neither reaches the executor nor stops later tasks.
                            runnable.run();
                        } catch (Throwable e) {

                        }
                    }
                }
            });
        }
    }
}
