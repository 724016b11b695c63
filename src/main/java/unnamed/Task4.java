/*
 * Contract for a named asynchronous task that is started through run2, which returns a future of
 * its result, and that can be paused, cancelled and queried for its state.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;

/**
 * 一个异步任务. 关注的主要是任务的执行和启停
 */
public interface Task4<ExecuteResult> {
    void cancel();

    void pause();

    String getName();

    CompletableFuture<ExecuteResult> run2(TaskContext2 taskContext);

    boolean isCancelled();

    boolean isRunning();

    void setListener(TaskContext2 listener);
}
