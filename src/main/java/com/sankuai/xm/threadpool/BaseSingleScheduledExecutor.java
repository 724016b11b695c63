/*
 * Wraps a single-thread scheduled executor whose one worker thread is named from the integer key
 * given to the constructor, and keeps a reference to that thread so callers can test by name
 * whether a thread belongs to this executor. The constructor builds the executor at once, but
 * mThread is set only when the executor calls the thread factory to create its worker, so same has
 * no thread name to match before then.
 */
package com.sankuai.xm.threadpool;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 *
 * 单线程定时执行器。使用newSingleThreadScheduledExecutor创建
 *
 */
public class BaseSingleScheduledExecutor {
    /**
     * Checked by PatchProxy.isSupport at the start of each method; when that check is true, the
     * method returns the result of PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Integer given to the constructor; the same value forms the suffix of the worker thread's
     * name.
     */
    private int mKey;

    /**
     * Last thread the factory produced; null until the executor creates its worker, and
     * overwritten if the factory is called again.
     */
    private Thread mThread;

    private ScheduledExecutorService mExecutor;

    public int getKey() {
        return mKey;
    }

    //获取线程池
    public ScheduledExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * True only when key equals the worker's full name: for key 7 the thread is
     * BaseSingleScheduledExecutor_7, so same("BaseSingleScheduledExecutor_7") is true while
     * same("7") is false.
     */
    public boolean same(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "56ef223b6341bfa3400ad26b2f45384a", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "56ef223b6341bfa3400ad26b2f45384a", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return TextUtils.equals(key, mThread == null ? "" : mThread.getName());
    }

    public BaseSingleScheduledExecutor(int key) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(key)}, this, changeQuickRedirect, false, "0abf01ae6bb325ccb4237648785bcf30", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(key)}, this, changeQuickRedirect, false, "0abf01ae6bb325ccb4237648785bcf30", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mKey = key;
        // A single worker means scheduled tasks run one at a time on the same named thread.
        mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Thread newThread(Runnable r) {
                if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "c7c31566eabee3a93e19b1d4aef4ded1", 4611686018427387904L, new Class[]{Runnable.class}, Thread.class)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "c7c31566eabee3a93e19b1d4aef4ded1", new Class[]{Runnable.class}, Thread.class);
                }
                String name = "BaseSingleScheduledExecutor_" + key;
                mThread = new Thread(r, name);
                return mThread;
            }
        });
    }
}
