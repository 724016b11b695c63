/*
 * Process-wide executor that runs submitted tasks one at a time, in submission order, on a single
 * pool thread fed by an unbounded queue.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessagePoolExecutor implements Executor {

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new hib().a(Integer.valueOf(10)).b("message-pool-%d").c());

    private MessagePoolExecutor() {
        // Lets the lone core thread exit after 10 idle seconds; the next execute starts a fresh
        // one.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    public static MessagePoolExecutor getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Defers building the instance until getInstance first runs, with JVM class initialization
     * keeping that thread-safe.
     */
    private static class SingletonHolder {
        private static MessagePoolExecutor instance = new MessagePoolExecutor();
    }
}
