package com.meituan.poi.video.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.poi.video.model.UploadStatusInfo;
import com.meituan.poi.video.util.MssUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NetworkError;
import unnamed.PoiVideoStorage;
import unnamed.ProgressCallback2;
import unnamed.ProxyWrapper;
import unnamed.VideoLogger;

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

    /**
     * Background upload of one recorded video: the item is kept in PoiVideoStorage, each picture
     * still listed goes to poivideo/keyframe/ (and leaves the list), then the video goes to the
     * item's output path. Each success counts as progress; a failure marks the item failed.
     */
    public static void upload(final Context context, final UploadStatusInfo.UploadStatusItem item) {
        if (context == null || item == null || item.getVideoPath() == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (PoiVideoStorage.findUploadStatusItem(appContext, item.getVideoPath()) == null) {
            PoiVideoStorage.addUploadStatusItem(appContext, item);
        }
        getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String videoPath = item.getVideoPath();
                ArrayList<String> images = item.getImagePaths() == null ? new ArrayList<String>() : new ArrayList<>(item.getImagePaths());
                for (final String imagePath : images) {
                    MssUtil.uploadFile(appContext, imagePath, "poivideo/keyframe/" + new File(imagePath).getName(), new ProgressCallback2<ProxyWrapper, NetworkError>() {
                        @Override
                        public void onProgress(long progress, long max) {
                        }

                        @Override
                        public void onSuccess(ProxyWrapper wrapper) {
                            PoiVideoStorage.removeUploadFileItem(appContext, videoPath, imagePath);
                            PoiVideoStorage.increaseUploadProgress(appContext, videoPath);
                        }

                        @Override
                        public void onFailure(NetworkError error) {
                            VideoLogger.logWarning("VideoUploadManager", "background image upload failed: " + imagePath);
                            PoiVideoStorage.markUploadFailed(appContext, videoPath);
                        }
                    });
                }
                String remote = item.getOutputPath();
                String root = MssUtil.getRootPath() + "/";
                String key = remote != null && remote.startsWith(root) ? remote.substring(root.length()) : remote;
                MssUtil.uploadFile(appContext, videoPath, key, new ProgressCallback2<ProxyWrapper, NetworkError>() {
                    @Override
                    public void onProgress(long progress, long max) {
                    }

                    @Override
                    public void onSuccess(ProxyWrapper wrapper) {
                        PoiVideoStorage.increaseUploadProgress(appContext, videoPath);
                        PoiVideoStorage.removeUploadStatusItem(appContext, videoPath);
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        VideoLogger.logWarning("VideoUploadManager", "background video upload failed: " + videoPath);
                        PoiVideoStorage.markUploadFailed(appContext, videoPath);
                    }
                });
            }
        });
    }
}
