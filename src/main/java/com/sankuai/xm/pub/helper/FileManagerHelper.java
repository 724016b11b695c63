package com.sankuai.xm.pub.helper;

import android.text.TextUtils;

import com.sankuai.xm.pub.task.RemoveOldFilesTask;

import java.util.Timer;
import java.util.TimerTask;

public class FileManagerHelper {
    /**
     * 60 MiB = 62,914,560 bytes.
     */
    public static final long MAX_CACHE_SIZE_DEFAULT = 60 * 1024 * 1024;
    /**
     * 15 minutes = 900,000 ms.
     */
    public static final long CLEAN_DELAY_TIME = 15 * 60 * 1000;

    private static FileManagerHelper mInstance = new FileManagerHelper();

    private String mFolderPath;
    private long mCapacity;

    public static FileManagerHelper getInstance() {
        return mInstance;
    }

    public void initFolder(String folderPath, long capacity) {
        mFolderPath = folderPath;
        // Only 0 falls back to the default. Any other value, negative included, is kept as given.
        mCapacity = (capacity == 0) ? MAX_CACHE_SIZE_DEFAULT : capacity;
    }

    /**
     * Each call with a non-empty folder creates a new Timer that runs one cleanup 15 minutes
     * later. Calling again before that queues another run.
     */
    public void removeOldFile() {
        if (!TextUtils.isEmpty(mFolderPath)) {
            final RemoveOldFilesTask task = new RemoveOldFilesTask(mCapacity, mFolderPath);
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
