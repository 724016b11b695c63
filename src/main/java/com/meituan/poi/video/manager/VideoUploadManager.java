package com.meituan.poi.video.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single instance that runs the poi video module's background work (frame extraction, saving and
 * uploading). start() is called once by the entry pages with the app's debug flag; callers read
 * that flag back through isWifiOnly() to choose test or production hosts.
 */
public class VideoUploadManager {
    private static volatile VideoUploadManager instance;

    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService workExecutor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean started;
    private volatile boolean debug;
    private Context context;

    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void start(Context context, boolean isDebug) {
        this.context = context == null ? null : context.getApplicationContext();
        this.debug = isDebug;
        this.started = true;
    }

    public boolean isStarted() {
        return this.started;
    }

    /** The debug flag given to start(): true picks the test hosts. */
    public boolean isWifiOnly() {
        return this.debug;
    }

    public Context getContext() {
        return this.context;
    }

    /** Runs the task on the upload executor, one task after another. */
    public void execute(Runnable task) {
        if (task != null) {
            uploadExecutor.execute(task);
        }
    }

    /** Runs short work (frame grabs, saving bitmaps) off the main thread, in parallel. */
    public void execute2(Runnable task) {
        if (task != null) {
            workExecutor.execute(task);
        }
    }

    /** Runs the task on the upload executor after delayMillis. */
    public void executeDelayed(final Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMillis);
    }
}
