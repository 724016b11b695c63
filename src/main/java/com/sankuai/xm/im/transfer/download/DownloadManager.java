package com.sankuai.xm.im.transfer.download;

import android.text.TextUtils;

import com.sankuai.xm.im.utils.IMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads the media files of IM messages (pictures, voice, video, files) to local paths and
 * tells the registered DownloadOperationListeners of each one's state, progress and result. A
 * file is first written next to its target as "*.tmp" and renamed when complete, so a path that
 * exists always holds a whole file. A request for a url already on its way is not queued twice;
 * a failed one is tried again up to DownloadConstant.MAX_RETRIES_TIMES times when it asks for
 * retries.
 */
public class DownloadManager {
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILED = 4;

    public static final int ERROR_PARAM = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_HTTP = 3;
    public static final int ERROR_FILE = 4;
    /** The download was cancelled with cancel(url). */
    public static final int ERROR_CANCELED = 15;

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<DownloadOperationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Set<String> mRunning = ConcurrentHashMap.newKeySet();
    private final Set<String> mCancelled = ConcurrentHashMap.newKeySet();
    private final ExecutorService mWorkers = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xm_im_download");
            t.setDaemon(true);
            return t;
        }
    });

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private DownloadManager() {
    }

    public void registerListener(DownloadOperationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(DownloadOperationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Queues the download; returns false (and tells the listeners of the failure) for a request
     * without url or path, and false for a url already being downloaded.
     */
    public boolean addRequest(final DownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.localPath)) {
            if (request != null) {
                notifyFailure(request, ERROR_PARAM, "url or path is empty");
            }
            return false;
        }
        if (!mRunning.add(request.url)) {
            return false;
        }
        mCancelled.remove(request.url);
        notifyState(request, STATE_WAITING);
        mWorkers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request);
                } finally {
                    mRunning.remove(request.url);
                }
            }
        });
        return true;
    }

    /**
     * Stops the download of url, if it is on its way: the part written so far is dropped and the
     * listeners get onFailure with ERROR_CANCELED.
     */
    public void cancel(String url) {
        if (url != null && mRunning.contains(url)) {
            mCancelled.add(url);
        }
    }

    public boolean isDownloading(String url) {
        return url != null && mRunning.contains(url);
    }

    private void download(DownloadRequest request) {
        int attempts = request.isAutoRetry() ? DownloadConstant.MAX_RETRIES_TIMES + 1 : 1;
        int code = ERROR_NETWORK;
        String message = null;
        for (int i = 0; i < attempts; i++) {
            request.retries = i;
            notifyState(request, STATE_DOWNLOADING);
            try {
                fetch(request);
                notifyState(request, STATE_SUCCESS);
                for (DownloadOperationListener listener : mListeners) {
                    listener.onSuccess(request.url, request.localPath);
                }
                return;
            } catch (CancelledException e) {
                code = ERROR_CANCELED;
                message = e.getMessage();
                break;
            } catch (HttpStatusException e) {
                code = ERROR_HTTP;
                message = e.getMessage();
            } catch (LocalFileException e) {
                code = ERROR_FILE;
                message = e.getMessage();
                break;
            } catch (IOException e) {
                code = ERROR_NETWORK;
                message = e.getMessage();
            }
            IMLog.e("DownloadManager::download failed, url=%s, try=%d, %s", request.url, i + 1, message);
        }
        notifyFailure(request, code, message);
    }

    private void fetch(DownloadRequest request) throws IOException {
        File target = new File(request.localPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new LocalFileException("cannot create " + dir);
        }
        File tmp = new File(request.localPath + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (!TextUtils.isEmpty(request.token)) {
                connection.setRequestProperty("Authorization", request.token);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpStatusException("http status " + status);
            }
            long total = connection.getContentLengthLong();
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = openTmp(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (mCancelled.remove(request.url)) {
                        throw new CancelledException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        int percent = (int) (read * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            for (DownloadOperationListener listener : mListeners) {
                                listener.onProgress(request.url, request.localPath, percent);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A partial file is never left behind.
            tmp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (target.exists() && !target.delete()) {
            throw new LocalFileException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            throw new LocalFileException("cannot move " + tmp + " to " + target);
        }
    }

    private static OutputStream openTmp(File tmp) throws LocalFileException {
        try {
            return new FileOutputStream(tmp);
        } catch (IOException e) {
            throw new LocalFileException("cannot write " + tmp + ": " + e.getMessage());
        }
    }

    private void notifyState(DownloadRequest request, int state) {
        for (DownloadOperationListener listener : mListeners) {
            listener.onStateChanged(request.url, request.localPath, state);
        }
    }

    private void notifyFailure(DownloadRequest request, int code, String message) {
        notifyState(request, STATE_FAILED);
        for (DownloadOperationListener listener : mListeners) {
            listener.onFailure(request.url, request.localPath, code, message);
        }
    }

    private static class CancelledException extends IOException {
        CancelledException(String message) {
            super(message);
        }
    }

    private static class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }

    private static class LocalFileException extends IOException {
        LocalFileException(String message) {
            super(message);
        }
    }
}
