/*
 * Holds one shared executor pair taken from ThreadPools and exposes static shortcuts to it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final Executor executor;
    public final ExecutorService executorService;
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    /**
     * Must stay declared after INSTANCE: static fields initialize in order, so reading INSTANCE
     * before it is assigned would throw NullPointerException.
     */
    public static final ExecutorService DEFAULT = INSTANCE.executorService;

    public ExecutorHolder() {
        this.executor = ThreadPools.executor();
        this.executorService = ThreadPools.executorService();
    }

    public static void execute(Runnable runnable) {
        INSTANCE.executor.execute(runnable);
    }
}
