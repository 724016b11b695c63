/*
 * Computes a value of type R on a chosen thread and blocks the caller until that value is ready.
 * getOnHandler runs computeResult inline when there is no handler or the caller is already on the
 * handler's looper thread; otherwise it posts task and waits on lock. getOnExecutor submits task
 * to the executor and waits the same way. task either stores its value through setResult, which
 * then notifies lock, or, with runDirectly, only notifies. result and lock are shared between the
 * waiting caller and the thread that runs task.
 */
package unnamed;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;

/**
 * 生成某个值的相关类
 * @param <R> 值的类型
 */
public abstract class AsyncResult2<R> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Runnable task;
    public R result;
    public Object lock;
    public boolean runDirectly;

    /**
     * 线程同步
     * @param handler looper 若为空则直接同步生成值
     * @return 某个值
     */
    public final R getOnHandler(Handler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, 15238574)) {
            return (R) PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, 15238574);
        }
        if (handler == null) {
            return computeResult();
        } else {
            // Running inline on the looper's own thread is required: posting to that looper and
            // then waiting would block the very thread that must run task.
            if (Thread.currentThread().getId() == handler.getLooper().getThread().getId()) {
                return computeResult();
            } else {
                try {
                    // Posting while holding lock means task cannot reach its notify until this
                    // thread releases lock inside wait(), so the wake-up cannot be missed.
                    synchronized (lock) {
                        handler.post(task);
                        lock.wait();
                    }
                } catch (InterruptedException ignored) {
                    // 中断了就尝试返回已经生成的某个值
                }
                // After an interrupt this may still be initValue or a value left by an earlier
                // run.
                return result;
            }
        }
    }

    /**
     * 线程同步
     * @param executor 线程池
     * @return 某个值
     */
    public final R getOnExecutor(ExecutorService executor) {
        if (PatchProxy.isSupport(new Object[]{executor}, this, changeQuickRedirect, 2929836)) {
            return (R) PatchProxy.accessDispatch(new Object[]{executor}, this, changeQuickRedirect, 2929836);
        }
        try {
            synchronized (lock) {
                executor.submit(task);
                lock.wait();
            }
        } catch (InterruptedException ignored) {
            // 中断了就尝试返回已经生成的某个值
        }
        return result;
    }

    public final void setResult(R value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 7221678)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 7221678);
            return;
        }
        // result is written before taking lock, and the waiter reads it only after taking lock
        // back, so the waiter sees the new value.
        result = value;
        // 任务完成，解锁
        synchronized (lock) {
            // notify wakes a single waiter, so one run of task releases one blocked caller.
            lock.notify();
        }
    }

    /**
     * 生成值
     * @return 某个值
     */
    public abstract R computeResult();

    /**
     * 构造方法
     * @param initValue 初始返回值
     */

    public AsyncResult2(final R initValue, boolean runDirectly) {
        if (PatchProxy.isSupport(new Object[]{initValue, new Byte(runDirectly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10352519)) {
            PatchProxy.accessDispatch(new Object[]{initValue, new Byte(runDirectly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10352519);
            return;
        }
        lock = new Object();
        this.runDirectly = runDirectly;
        task = new Runnable() {
            @Override
            public final void run() {
                // 直接执行时不设置结果
                if (AsyncResult2.this.runDirectly) {
                    // With runDirectly the computed value is dropped and setResult is not called;
                    // a waiter on lock is still notified and gets the current result.
                    computeResult();
                    synchronized (lock) {
                        lock.notify();
                    }
                } else {
                    final R value = computeResult();
                    setResult(value);
                }
            }
        };
        // Callers get this value when runDirectly is set or when their wait is interrupted before
        // task sets a result.
        result = initValue;
    }

    public AsyncResult2() {
        // No initial value and runDirectly false, so task stores whatever computeResult returns.
        this(null, false);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11864451)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11864451);
            return;
        }
    }
}
