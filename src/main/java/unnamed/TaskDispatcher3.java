package unnamed;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Callers choose the executor; results are delivered through the callback.
 */
public interface TaskDispatcher3 {

    /**
     * 分发并执行任务
     * @param executor 执行任务的Executor
     * @param configs 参数列表
     * @param callback 返回结果的回调
     */
    void dispatchTasks(Executor executor, List<PageFilterConfig> configs, TaskCallback callback);
}
