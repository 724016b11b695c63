/*
 * Moves task completion onto a chosen executor: each onComplete wraps this dispatcher and the
 * release callback in a ResultDispatcher and submits it, so the stored listener is reached through
 * that runnable.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskDispatcher<TResult> implements TaskCompleteListener<TResult> {

    public final Object lock = new Object();
    public OnCompleteListener2<TResult> listener;
    public Executor executor;

    public ExecutorTaskDispatcher(Executor executor,OnCompleteListener2<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(ReleaseCallback callback) {
        this.executor.execute(new ResultDispatcher(this,callback));
    }


}
