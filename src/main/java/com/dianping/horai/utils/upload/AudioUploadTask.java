package com.dianping.horai.utils.upload;

import android.os.Handler;
import android.os.Looper;

import com.dianping.horai.utils.CommonUtilsKt;

import java.io.File;

/**
 * Uploads one picked audio file (the shop's voice files) to the upload store. The callback hears
 * on the main thread: a first progress when the upload starts, then the done progress with the
 * uploaded file's key, or a failure with a message to show.
 */
public class AudioUploadTask implements Runnable {

    private final String dir;
    private final int tag;
    private final String filePath;
    private final UploadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * dir: the audio folder the file belongs to; filePath: the local file to upload.
     */
    public AudioUploadTask(String dir, String filePath, UploadCallback callback) {
        this(dir, -1, filePath, callback);
    }

    /**
     * A task tagged tag (the row it uploads for), which the callback is given back.
     */
    public AudioUploadTask(String dir, int tag, String filePath, UploadCallback callback) {
        this.dir = dir;
        this.tag = tag;
        this.filePath = filePath;
        this.callback = callback;
    }

    public String getDir() {
        return dir;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public void run() {
        final File file = new File(filePath);
        final long total = file.length();
        final String name = file.getName();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(name, tag >= 0 ? tag : 0, total, total, false);
            }
        });
        com.dianping.horai.manager.UploadManager.getInstance(CommonUtilsKt.app()).uploadFile2(filePath,
                new com.dianping.horai.manager.UploadManager.OnUploadListener() {
                    @Override
                    public void onSuccess(String path) {
                        final String key = path.substring(path.lastIndexOf('/') + 1);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(key, tag >= 0 ? tag : (int) total, total, 0, true);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String code) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUploadFailed(tag, code);
                            }
                        });
                    }
                });
    }
}
