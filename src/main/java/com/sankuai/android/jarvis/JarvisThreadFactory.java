/*
 * Creates threads named after a base name plus a running counter, with a fixed stack size,
 * optionally wrapping the task so the new thread first applies an Android thread priority. The
 * class extends AtomicInteger and serves as its own counter.
 */
package com.sankuai.android.jarvis;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class JarvisThreadFactory extends AtomicInteger implements ThreadFactory {
    // Robust 热修复的补丁入口，命中时由补丁接管方法
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-3031979612068754333L);
    }

    public String threadName;
    public JarvisThreadPriority priority;
    public long threadStackSize;

    /**
     * Java runs this(...) before the patch check below, so the three-argument constructor has
     * already set the fields by then and this check cannot skip that.
     */
    public JarvisThreadFactory(String threadName, long threadStackSize) {
        this(threadName, null, threadStackSize);
        Object[] args = {threadName, threadStackSize};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16332393)) {
            PatchProxy.accessDispatch(args, this, redirect, 16332393);
        }
    }

    public JarvisThreadFactory(String threadName, JarvisThreadPriority priority, long threadStackSize) {
        Object[] args = {threadName, priority, threadStackSize};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7331126)) {
            PatchProxy.accessDispatch(args, this, redirect, 7331126);
            return;
        }
        this.threadName = threadName;
        this.priority = priority;
        this.threadStackSize = threadStackSize;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15490683)) {
            return (Thread) PatchProxy.accessDispatch(args, this, redirect, 15490683);
        }
        // getAndIncrement starts at 0, so for threadName "pool" the names run "pool#0", "pool#1"
        // and so on, and concurrent calls never share a suffix.
        String threadNameExtro = threadName + "#" + getAndIncrement();
        // With no priority the task runs unwrapped.
        if (priority == null) {
            return new Thread(null, runnable, threadNameExtro, threadStackSize);
        }
        return new Thread(null, new Runnable() {
            @Override
            public void run() {
                // 先在新线程内设置优先级，再执行任务
                android.os.Process.setThreadPriority(priority.getThreadPriority());
                // Process.setThreadPriority acts on the calling thread, which is why it runs here
                // on the new thread and not inside newThread.
                runnable.run();
            }
        }, threadNameExtro, threadStackSize);
    }
}
