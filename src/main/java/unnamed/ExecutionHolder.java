/*
 * Completion listener that, once a reported TaskResult2 is ready, prepares it and posts a
 * ReleaseRunnable built from this holder and that result onto the stored executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionHolder<TResult> implements TaskCompleteListener<TResult> {
    public final Object lock = new Object();
    public TaskResult<TResult> listener;
    public Executor executor;

    public ExecutionHolder(Executor executor, TaskResult<TResult> taskResult) {
        this.listener = taskResult;
        this.executor = executor;
    }

    @Override
    public final void onComplete(TaskResult2 taskResult2) {
        // Results that are not yet ready are ignored here and never reach the executor.
        if (taskResult2.isReady()) {
            taskResult2.prepare();
            this.executor.execute(new ReleaseRunnable(this, taskResult2));
        }
    }
}
