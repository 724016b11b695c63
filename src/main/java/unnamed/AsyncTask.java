/*
 * Runs a subclass's doInBackground on a worker thread through a FutureTask and hands the result
 * back. The constructor wraps doInBackground in a Callable that sets mTaskInvoked before doing any
 * work. Its finally block calls finish, which either sets mStatus to 2 for a NonPostingTask or
 * posts a PostResultRunnable through ThreadUtils.b(). TaskFuture.done covers the case where the
 * Callable never ran, such as cancellation before start. mTaskInvoked decides which of the two
 * paths delivers the result.
 */
package unnamed;

import android.os.Binder;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.meituan.base.ThreadUtils;
import org.chromium.meituan.base.TraceEvent;

/**
 * @param <Result>    任务的执行结果.
 */
public abstract class AsyncTask<Result> {
    public static final SerialExecutor SERIAL_EXECUTOR = new SerialExecutor();

    public volatile int mStatus = 0;

    public final AtomicBoolean mCancelled = new AtomicBoolean();
    public final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    public final Callable<Result> mWorker;
    public final TaskFuture mFuture;

    public AsyncTask() {
        mWorker = new Callable<Result>() {
            @Override
            public final Result call() {
                // Set before any work, so that done() can see that finish will run from the
                // finally block and does not post a second result.
                mTaskInvoked.set(true);
                Result result = null;
                try {
                    result = doInBackground();
                    // Reached only after a normal return; a throwing doInBackground skips this
                    // flush.
                    Binder.flushPendingCommands();
                } catch (Throwable t) {
                    // Any failure marks the task cancelled and is rethrown so that the FutureTask
                    // records it. finish still runs, with a null result.
                    mCancelled.set(true);
                    throw t;
                } finally {
                    finish(AsyncTask.this, result);
                }
                return result;
            }
        };
        mFuture = new TaskFuture(mWorker);
    }

    @MainThread
    public abstract void onPreExecute();

    /**
     * Override this method to do custom computation in your task.
     *
     * @return A result, defined by the subclass of this task.
     */
    @WorkerThread
    public abstract Result doInBackground();

    public static void finish(AsyncTask task, Object result) {
        if (task instanceof NonPostingTask) {
            // finished without posting the result to the UI thread
            task.mStatus = 2;
        } else {
            PostResultRunnable runnable = new PostResultRunnable(task, result);
            ThreadUtils.b().post(runnable);
        }
    }

    /**
     * Acts only when the worker never started. Otherwise finish in the Callable has already
     * handled the result.
     */
    public static void postResultIfNotInvoked(AsyncTask task, Object result) {
        if (!task.mTaskInvoked.get()) {
            if (task instanceof NonPostingTask) {
                task.mStatus = 2;
            } else {
                PostResultRunnable runnable = new PostResultRunnable(task, result);
                ThreadUtils.b().post(runnable);
            }
        }
    }


    static {
        new DefaultExecutor();
    }

    public final class TaskFuture extends FutureTask<Result> {
        public TaskFuture(Callable<Result> callable) {
            super(callable);
        }

        @Override
        public final void run() {
            // Wraps the whole run in a trace event named after the concrete subclass.
            // try-with-resources closes the event even if run throws.
            try (TraceEvent te = TraceEvent.b("AsyncTask.run: " + AsyncTask.this.getClass())) {
                super.run();
            }
        }

        @Override
        public final void done() {
            try {
                // done runs after completion, so get() returns at once. It throws instead if the
                // task failed or was cancelled.
                postResultIfNotInvoked(AsyncTask.this, get());
            } catch (InterruptedException e) {
                org.chromium.meituan.base.d_2.c("AsyncTask", e.toString());
            } catch (ExecutionException e) {
                // A failure inside doInBackground arrives as ExecutionException and is rethrown
                // unchecked, keeping the original cause.
                throw new RuntimeException("An error occurred while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                // A task cancelled before it started still delivers a null result.
                postResultIfNotInvoked(AsyncTask.this, null);
            }
        }
    }
}
