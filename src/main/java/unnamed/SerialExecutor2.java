/*
 * Runs submitted tasks strictly one at a time, in submission order, on the executor returned by
 * Jarvis.obtainExecutor. execute wraps each task so that, when it ends or throws, it calls
 * scheduleNext, which hands the next queued wrapper to that executor. active holds the wrapper
 * currently handed off and is null when idle. Queue access goes through the object's monitor.
 * Shutdown only takes effect when allowShutdown was set at construction.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.JarvisThreadPriority;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public class SerialExecutor2 extends AbstractExecutorService {
  static {
    com.meituan.android.paladin.a.c(8279792119052702653L);
  }

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction. When false, shutdown and shutdownNow leave the flag unset.
   */
  public boolean allowShutdown;
  /**
   * Set by scheduleNext; null means no chain is running, so the next execute must start one.
   */
  public Runnable active;
  public String name;
  public JarvisThreadPriority priority;
  public boolean shutdownFlag;

  /**
   * Pending wrapped tasks in FIFO order, read and changed only inside synchronized methods.
   */
  public ArrayDeque<Runnable> tasks;

  public SerialExecutor2(String str) {
    // Delegates with allowShutdown false, so executors made this way cannot be shut down.
    this(str, false);
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13182814)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13182814);
    }
  }

  public synchronized void scheduleNext() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6467100)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6467100);
      return;
    }
    // Polling an empty queue sets active to null, which lets the next execute restart the chain.
    Runnable poll = this.tasks.poll();
    this.active = poll;
    if (poll != null) {
      com.sankuai.android.jarvis.Jarvis.obtainExecutor().execute(this.active);
    }
  }

  public synchronized void execute(Runnable runnable) {
    Object[] objArr = {runnable};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5920583)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5920583);
      return;
    }
    // After shutdown, new tasks are dropped without an exception.
    if (!isShutdown()) {
      // Each task schedules the next queued one once it has finished.
      this.tasks.offer(new com.sankuai.android.jarvis.JarvisRunnable(runnable, this.name, this.priority) {
        @Override
        public void run() {
          try {
            super.run();
          } finally {
            // Runs in finally so that a task that throws still starts the next one.
            SerialExecutor2.this.scheduleNext();
          }
        }
      });
      // If a task is already running, its finally step will pick this one up, so only an idle
      // executor is started here.
      if (this.active == null) {
        scheduleNext();
      }
    }
  }

  public boolean isShutdown() {
    return this.shutdownFlag;
  }

  public void shutdown() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12022733)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12022733);
    } else if (this.allowShutdown) {
      this.shutdownFlag = true;
    }
  }

  /**
   * Returns the queued wrappers that have not started and leaves the running one to finish.
   * Returns null when shutdown is not allowed.
   */
  public synchronized List<Runnable> shutdownNow() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    List<Runnable> list = null;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7552271)) {
      return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7552271);
    }
    if (this.allowShutdown) {
      this.shutdownFlag = true;
      synchronized (this) {
        list = new ArrayList<>(this.tasks);
        this.tasks.clear();
      }
    }
    return list;
  }

  public boolean isTerminated() {
    return this.shutdownFlag;
  }

  public boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
    return false;
  }

  public SerialExecutor2(String str, boolean z) {
    this(str, z, null);
    Object[] objArr = {str, Byte.valueOf(z ? (byte) 1 : 0)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4615437)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4615437);
    }
  }

  public SerialExecutor2(String str, boolean z, JarvisThreadPriority jarvisThreadPriority) {
    Object[] objArr = {str, Byte.valueOf(z ? (byte) 1 : 0), jarvisThreadPriority};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10542838)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10542838);
      return;
    }
    this.tasks = new ArrayDeque<>();
    this.shutdownFlag = false;
    this.name = str;
    this.allowShutdown = z;
    this.priority = jarvisThreadPriority;
  }
}
