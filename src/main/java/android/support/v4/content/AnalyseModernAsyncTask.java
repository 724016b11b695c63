/*
 * Makes each task built on ModernAsyncTask silently drop any runnable the shared pool rejects. The
 * constructor installs a handler with an empty rejectedExecution on THREAD_POOL_EXECUTOR.
 */
package android.support.v4.content;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AnalyseModernAsyncTask<Params, Progress, Result> extends ModernAsyncTask<Params, Progress, Result> {
    public AnalyseModernAsyncTask() {
        // The instanceof check skips executors that are not a ThreadPoolExecutor, since only those
        // take a rejection handler. Each new task re-installs a fresh handler on the shared pool.
        if (THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).setRejectedExecutionHandler(new AnalyseRejectedExecutionHandler());
        }
    }

    public static class AnalyseRejectedExecutionHandler implements RejectedExecutionHandler {
        protected AnalyseRejectedExecutionHandler() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        }
    }
}
