/*
 * Holds one shared cache-folder setting and, on request, deletes old files there after a delay by
 * handing the folder and size limit to RemoveOldFilesTask on a one-shot Timer. initFolder must run
 * first; until then removeOldFile does nothing.
 */
package com.sankuai.xm.im.helper;

import android.text.TextUtils;

import com.sankuai.xm.im.task.RemoveOldFilesTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件缓存目录管理，负责延时清理旧文件
 */
public class FileManagerHelper {

    public static final long MAX_CACHE_SIZE_DEFAULT = 60 * 1024 * 1024;
    public static final long CLEAN_DELAY_TIME = 15 * 60 * 1000; // millisecond
    private static FileManagerHelper mInstance = new FileManagerHelper();

    public static FileManagerHelper getInstance() {
        return mInstance;
    }

    private String mFolderPath;
    private long mCapacity;

    public void initFolder(String folderPath, long capacity) {
        mFolderPath = folderPath;
        // Zero means unset and falls back to 60 MiB.
        mCapacity = capacity == 0 ? MAX_CACHE_SIZE_DEFAULT : capacity;
    }

    /**
     * 删除旧的文件
     */
    public void removeOldFile() {
        if (!TextUtils.isEmpty(mFolderPath)) {
            final RemoveOldFilesTask task = new RemoveOldFilesTask(mCapacity, mFolderPath);
            // Each call gets a fresh Timer, and cancelling it after the task ends lets its thread
            // exit.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, CLEAN_DELAY_TIME);
        }
    }
}
