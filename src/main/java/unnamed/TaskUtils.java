/*
 * Helpers around Task3. getResult returns a task's value or wraps its exception in
 * ExecutionException, and checkNotMainThread throws when called on the main looper's thread.
 * runAsync runs a Callable on an executor and reports the outcome through a j5a, and
 * BlockingListener counts down a one-shot latch on either outcome.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Helper methods for working with tasks. */
public final class TaskUtils {

  public static <TResult> TResult getResult(Task3<TResult> task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    } else {
      throw new ExecutionException(task.getException());
    }
  }

  public static void checkNotMainThread(String label) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException(label);
    }
  }


  public final <TResult> Task3<TResult> runAsync(
      Executor executor, final Callable<TResult> command) {
    final j5a<TResult> completionSource  = new j5a<>();

    // A rejected submission is passed to c just like a failure of the callable, so a Task3 is
    // returned in both cases.
    try {
      executor.execute(new Runnable() {
        @Override
        public final void run() {
          try {
            completionSource.d(command.call());
          } catch (Exception ex) {
            completionSource.c(ex);
          }
        }
      });
    } catch (Exception ex) {
      completionSource.c(ex);
    }

    return completionSource.b();
  }

  /**
   * Listener that releases a latch once a task succeeds or fails.
   */
  public static final class BlockingListener<TResult>
      implements FailureListener, ya7<TResult> {

    /**
     * The count is one, so the first success or failure releases any waiters, and later calls have
     * no effect.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onFailure(Exception exception) {
      latch.countDown();
    }

    @Override
    public final void onSuccess(TResult result) {
      latch.countDown();
    }
  }
}
