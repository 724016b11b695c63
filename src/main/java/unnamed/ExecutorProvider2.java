package unnamed;

import com.meituan.msc.common.executor.ExecutorTask;

import java.util.concurrent.ExecutorService;

/**
 * Supplies a thread pool and accepts tasks to run on it.
 */
public interface ExecutorProvider2 {

    /**
     * 将task放到线程池中执行
     *
     * @param task 任务
     */
    void addTask(ExecutorTask task);

    /**
     * 获取内部的线程池
     *
     * @return 线程池
     */
    ExecutorService getExecutor();
}
