package com.dianping.horai.utils.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the voice-file work off the main thread, one job after the other: uploads and the copying
 * or clearing of voice folders.
 */
public class UploadManager {

    private static volatile UploadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void upload(AudioUploadTask task) {
        executor.execute(task);
    }

    public void add(AudioUploadTask task) {
        upload(task);
    }
}
