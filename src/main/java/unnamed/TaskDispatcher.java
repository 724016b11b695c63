/*
 * Hands runnables to task runners chosen by ImmutableOptions. For options with a zero mask a
 * runner is created once and cached in mRunners, so equal options share one runner; a nonzero mask
 * gets a new runner on every call. createRunner builds a ChoreographerScheduler when
 * options.marked is set and a TaskRunnerImpl otherwise.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.chromium.meituan.base.ThreadUtils;

public final class TaskDispatcher implements TaskDispatcher4 {

  /**
   * Keyed by the options object, so lookups depend on ImmutableOptions equality and hashing; only
   * the synchronized execute touches it.
   */
  public final HashMap<ImmutableOptions, TaskRunner4> mRunners;

  public TaskDispatcher() {
    mRunners = new HashMap<>();
  }

  @Override
  public final synchronized void execute(ImmutableOptions options, Runnable runnable) {
    final boolean runOnMainThread =
        (options.mask != 0);

      if (runOnMainThread) {
          TaskRunner4 runner = createRunner(options);
          runner.schedule(runnable);
      } else {
          TaskRunner4 runner = mRunners.get(options);
          if (runner == null) {
              runner = createRunner(options);
              mRunners.put(options, runner);
          }
          runner.schedule(runnable);
      }

  }

  /**
   * For marked options a FutureTask wraps ChoreographerFactory and runs on the calling thread when
   * ThreadUtils.c() is true, otherwise it is posted through ThreadUtils.b(). get() blocks until it
   * finishes while the dispatcher's lock is held. Interruption and factory failures are rethrown
   * wrapped in RuntimeException.
   */
  public final TaskRunner4 createRunner(ImmutableOptions options) {
    if (options.marked) {
        ChoreographerScheduler choreographerRunner;
        synchronized (this) {
            // Build the runner on the UI thread and block until it is ready.
            ChoreographerFactory factory = new ChoreographerFactory();
            Object lock = ThreadUtils.a;
            Object result;
            try {
                FutureTask task = new FutureTask<>(factory);
                if (ThreadUtils.c()) {
                    task.run();
                } else {
                    ThreadUtils.b().post(task);
                }
                try {
                    result = task.get();
                } catch (InterruptedException e) {
                    throw new RuntimeException("Interrupted waiting for callable", e);
                }
            } catch (ExecutionException e) {
                throw new RuntimeException("Error occurred waiting for callable", e);
            }
            choreographerRunner = (ChoreographerScheduler) result;
        }
        return choreographerRunner;
    }

    TaskRunnerImpl runner =  new TaskRunnerImpl(options);
    // cleanupCleaners runs after every new TaskRunnerImpl, whether or not execute then caches it.
    TaskRunnerImpl.cleanupCleaners();
    return runner;
  }
}
