/*
 * Supplies one shared single-thread executor for memory reports, built through Jarvis with an
 * unbounded queue.
 */
package unnamed;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportExecutor {

    static {
        com.meituan.android.paladin.a.c(-3706919316935172584L);
    }

    /**
     * Holder idiom: the executor is created on the first getExecutor call, when the JVM
     * initializes this class.
     */
    private static class ExecutorHolder {
        private static final ThreadPoolExecutor executor = Jarvis.newThreadPoolExecutor("picasso_report_memory_thread", 1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static ThreadPoolExecutor getExecutor() {
        return ExecutorHolder.executor;
    }
}
