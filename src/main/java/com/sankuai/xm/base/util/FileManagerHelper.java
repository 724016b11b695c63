/*
 * Keeps one process-wide helper that schedules delayed removal of old files per directory path on
 * its own background thread. addRemoveFileTask records at most one RemoveOldFilesTask per path in
 * taskList and posts it, with the default size limit, to a Handler bound to that thread.
 * releaseInstance clears the map, quits the thread's looper and drops the singleton, so a later
 * getInstance builds a fresh thread and map.
 */
package com.sankuai.xm.base.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 删除旧文件的业务帮助类
 *
 */
public class FileManagerHelper {
    public static final long MAX_CACHE_SIZE_DEFAULT = 0x3C00000;// 默认最大缓存空间60M
    public static final long CLEAN_DELAY_TIME = 1000 * 60 * 15;// 清理工作15分钟后执行
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile FileManagerHelper mInstance;
    /**
     * Keyed by path. Entries are removed only by release(), so a path already scheduled is skipped
     * by addRemoveFileTask until releaseInstance runs.
     */
    private ConcurrentHashMap<String, RemoveOldFilesTask> taskList = new ConcurrentHashMap<String, RemoveOldFilesTask>();

    private Handler mHandler;

    private FileManagerHelper() {
        HandlerThread deleteThread = new HandlerThread("OldFilesDeleteThread");
        deleteThread.start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // Handler is bound to a live loop.
        Looper looper = deleteThread.getLooper();
        this.mHandler = new Handler(looper);
    }

    public static FileManagerHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11721, new Class[0], FileManagerHelper.class)) {
            return (FileManagerHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11721, new Class[0], FileManagerHelper.class);
        }
        if (mInstance == null) {
            synchronized (FileManagerHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a thread and instance.
                if (mInstance == null) {
                    mInstance = new FileManagerHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 延时删除任务
     */
    public void addRemoveFileTask(String checkPath) {
        if (PatchProxy.isSupport(new Object[]{checkPath}, this, changeQuickRedirect, false, 11722, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{checkPath}, this, changeQuickRedirect, false, 11722, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(checkPath) && !taskList.containsKey(checkPath)) {
            // The limit passed is 0x3C00000 = 62,914,560 bytes.
            RemoveOldFilesTask task = new RemoveOldFilesTask(MAX_CACHE_SIZE_DEFAULT, checkPath);
            taskList.put(checkPath, task);
            // The delay works out to 900,000 ms, and the task runs on the helper's own thread
            // rather than the caller's.
            mHandler.postDelayed(task, CLEAN_DELAY_TIME);
        }
    }

    public static void releaseInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11723, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11723, new Class[0], Void.TYPE);
        } else {
            if (mInstance != null) {
                mInstance.release();
            }
            mInstance = null;
        }
    }

    private void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11724, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11724, new Class[0], Void.TYPE);
        } else {
            if (taskList != null) {
                taskList.clear();
            }
            if (mHandler != null) {
                Looper looper = mHandler.getLooper();
                // Quitting the looper discards messages still queued, so cleanup tasks that have
                // not yet fired never run.
                looper.quit();
                // Waits for the thread to end for at most 100 × 20 ms = 2 s, stopping early once
                // it is dead; exceptions from sleep are ignored.
                for (int i = 0; i < 100; i++) {
                    Thread thread = looper.getThread();
                    if (!thread.isAlive()) {
                        break;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (Exception e) {
                    }
                }
            }
            mHandler = null;
        }
    }
}
