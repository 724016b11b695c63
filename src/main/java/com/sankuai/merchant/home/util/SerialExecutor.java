/*
 * Runs submitted tasks one at a time, in submission order, on threads from one static pool that
 * every instance shares. execute wraps each task and queues the wrapper in mTasks. When a wrapper
 * finishes, even if its task threw an Exception, it calls scheduleNext. scheduleNext polls the
 * next wrapper into mActive and hands it to the pool. Both methods synchronize on the instance,
 * which keeps mTasks and mActive consistent between the caller thread and the pool threads.
 */
package com.sankuai.merchant.home.util;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务分发器，保证任务按序执行，执行时使用线程池中的异步线程
 */
public class SerialExecutor implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int CPU_COUNT;
    public final static int CORE_POOL_SIZE;
    public final static int MAXIMUM_POOL_SIZE;
    public final static BlockingQueue<Runnable> POOL_WORK_QUEUE;
    public final static ThreadFactory THREAD_FACTORY;
    public final static Executor THREAD_POOL_EXECUTOR;
    public Runnable mActive; // 当前在执行的任务
    public ArrayDeque<Runnable> mTasks;

    static {
        Paladin.c(-8380817353560528696L);
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Core size is kept between 2 and 4: with 8 CPUs min(7,4)=4 gives 4, and with 2 CPUs
        // min(1,4)=1 is raised to 2.
        CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        // With 8 CPUs this allows up to 17 threads.
        MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        // Bounded at 128 waiting tasks. With the default ThreadPoolExecutor policy, a submission
        // made when the queue is full and all threads are busy is rejected with
        // RejectedExecutionException.
        POOL_WORK_QUEUE = new LinkedBlockingQueue<>(128);
        THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "sAsyncTask #" + threadNumber.getAndIncrement());
            }
        };
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30,
                TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
        // Lets core threads also end after the 30-second idle timeout, so an idle pool holds no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    public SerialExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7690248)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7690248);
            return;
        }

        //用于存放多个任务，使用同步，防止并发执行时多线程抢夺
        mTasks = new ArrayDeque<>();
    }

    public synchronized void scheduleNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8409174)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8409174);
            return;
        }

        //从任务队列中取出一个任务，并执行该任务
        if ((mActive = mTasks.poll()) != null) {
            // mActive holds the wrapper just polled, or null once the queue is empty, which tells
            // execute the chain has stopped.
            THREAD_POOL_EXECUTOR.execute(mActive);
        }
    }

    @Override
    public synchronized void execute(final Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 6696801)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 6696801);
            return;
        }

        //将任务加入任务队列中
        //传入的任务执行完毕后，调用scheduleNext取出下一个任务来执行
        //以保证任务的执行顺序
        mTasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    //直接将错误吞了
                } finally {
                    // Runs in finally so the next task still starts after a failure. Exceptions
                    // are dropped, while an Error still propagates once scheduleNext has run.
                    scheduleNext();
                }
            }
        });

        // Starts the chain only when nothing is running. Otherwise the running wrapper's finally
        // block picks up this one in turn.
        if (mActive == null) {
            scheduleNext();
        }
    }
}
