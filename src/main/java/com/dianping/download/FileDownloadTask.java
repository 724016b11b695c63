/*
 * Runs each download on a new worker thread and records that thread in worker, so start and resume
 * replace any earlier worker. Older threads notice through isCurrentWorker and stop without
 * calling the listener. Each chunk is written while holding the task lock, the same lock pause,
 * cancel, start and resume take, so a state change lands between chunks. The existing file length
 * is the resume point, and every listener call is posted to the main looper.
 */
package com.dianping.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file of the given folder on a worker thread. A pause ends the running
 * transfer and keeps what was written; resume goes on from there with a Range request. The
 * listener hears about progress, the end and failures on the main thread.
 */
public class FileDownloadTask extends DownloadTask {

    public interface Listener {
        void onStart(FileDownloadTask task);

        void onProgress(FileDownloadTask task, long current, long total);

        void onFinish(FileDownloadTask task, File file);

        void onFailure(FileDownloadTask task, Throwable e);
    }

    /**
     * Callbacks run later on the main thread, so the values they report are copied into final
     * locals before posting.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final File dir;
    private final Listener listener;
    /**
     * Not final, because start fills it from the URL when it was given empty, and getFile reads it
     * on every call.
     */
    private String fileName;
    private String url;
    /**
     * Volatile because the worker also reads these flags outside the lock, after the loop and in
     * the catch block.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;
    /**
     * Replaced by every run(); a thread that no longer matches it breaks out at its next chunk and
     * reports nothing.
     */
    private Thread worker;

    public FileDownloadTask(Context context, File dir, String fileName, Listener listener) {
        this.context = context;
        this.dir = dir;
        this.fileName = fileName;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return new File(dir, fileName);
    }

    @Override
    public synchronized void start(String url) {
        this.url = url;
        if (TextUtils.isEmpty(fileName)) {
            fileName = URLUtil.guessFileName(url, null, null);
        }
        paused = false;
        cancelled = false;
        post(() -> listener.onStart(this));
        run();
    }

    @Override
    public synchronized void pause() {
        paused = true;
    }

    @Override
    public synchronized void resume() {
        // Only a started, paused and uncancelled task goes on. Any other call returns without
        // doing anything.
        if (cancelled || !paused || url == null) {
            return;
        }
        paused = false;
        run();
    }

    @Override
    public synchronized void cancel(boolean interrupt) {
        cancelled = true;
        // A paused task has no worker left to clean up, so the partial file is deleted here. A
        // running worker deletes it itself after its loop.
        if (paused && url != null) {
            getFile().delete();
        }
        if (interrupt && worker != null) {
            worker.interrupt();
        }
    }

    private void run() {
        worker = new Thread(this::download, "FileDownloadTask");
        worker.start();
    }

    private void download() {
        HttpURLConnection connection = null;
        File file = getFile();
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A leftover file of 1000 bytes gives the header "bytes=1000-".
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // Only a 206 reply is appended. A 200 reply carries the whole body, so the file is
            // overwritten and the count starts again from 0.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            // For a 206 reply the content length covers only the rest: 4000 remaining plus 1000
            // already on disk gives 5000. An unknown length stays -1.
            final long total = length < 0 ? -1 : length + done;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    synchronized (this) {
                        // Breaking here drops the chunk just read. Because a paused file ends at
                        // the last written chunk, the next Range request starts exactly there.
                        if (cancelled || paused || !isCurrentWorker()) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                    done += read;
                    final long current = done;
                    post(() -> listener.onProgress(this, current, total));
                }
            }
            // A paused task keeps its file for resume, and a replaced worker stays silent.
            if (cancelled) {
                file.delete();
            } else if (!paused && isCurrentWorker()) {
                post(() -> listener.onFinish(this, file));
            }
        } catch (Exception e) {
            // Errors that follow a pause, a cancel or a replacement are not reported as failures.
            if (!cancelled && !paused && isCurrentWorker()) {
                post(() -> listener.onFailure(this, e));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * Synchronized so that the worker sees the field as last assigned under the lock by start or
     * resume.
     */
    private synchronized boolean isCurrentWorker() {
        return worker == Thread.currentThread();
    }
}
