/*
 * On completion it acts only when taskResult.f() returns false: it calls e() on the result and
 * posts a CountDownTask built from this listener and the result to the executor. Results for which
 * f() is true are dropped.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<TResult> implements TaskCompleteListener<TResult> {

    public final Object lock = new Object();

    public Executor executor;

    public CompletionListener4 task;

    public ExecutorTaskListener(Executor executor, CompletionListener4 task) {

        this.task = task;
        this.executor = executor;
    }

    @Override
    public final void onComplete(TaskResult2 taskResult) {
        if (!taskResult.f()) {
            taskResult.e();
            executor.execute(new CountDownTask(this, taskResult));
        }
    }
}
