package unnamed;

import android.support.annotation.NonNull;

import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The process's file downloader: set up once by init (DttDownloader.c), then start(request,
 * listener) downloads on a pool thread and reports start, progress, completion or failure.
 * At most 3 downloads run at once; a request whose id is already running is refused.
 */
public class DownloadStarter {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private static volatile DownloadStarter instance;

    private volatile DownloadRequest3 config;
    private final Map<Integer, DownloadTask3> running = new ConcurrentHashMap<>();
    private ExecutorService executor;

    public static DownloadStarter getInstance() {
        if (instance == null) {
            synchronized (DownloadStarter.class) {
                if (instance == null) {
                    instance = new DownloadStarter();
                }
            }
        }
        return instance;
    }

    /** Keeps the setup (context, log sink); later downloads log through it. */
    public static void init(DownloadRequest3 config) {
        getInstance().config = config;
    }

    private void log(String msg) {
        DownloadRequest3 c = config;
        if (c != null && c.getLogger() != null) {
            c.getLogger().a(msg);
        }
    }

    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Jarvis.newFixedThreadPool("dtt-file-downloader", 3);
        }
        return executor;
    }

    public void start(@NonNull final DownloadRequest4 request, final StateListener3 listener) {
        final DownloadTask3 task = new DownloadTask3(request.getUrl(), request.getFile());
        if (running.putIfAbsent(request.getId(), task) != null) {
            task.error = new IOException("Repeated download request, url:" + request.getUrl());
            if (listener != null) {
                listener.onFailure(task);
            }
            return;
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request, task, listener);
                } finally {
                    running.remove(request.getId());
                }
            }
        });
    }

    private void download(DownloadRequest4 request, DownloadTask3 task, StateListener3 listener) {
        task.info.startTime = System.currentTimeMillis();
        File file = task.file;
        log("download start, url:" + request.getUrl() + ", file:" + (file == null ? null : file.getPath()));
        if (file == null) {
            fail(task, listener, new IOException("no target file"));
            return;
        }
        // Without overwrite a non-empty file counts as already downloaded.
        if (file.exists()) {
            if (request.overwrite) {
                file.delete();
            } else if (file.length() > 0) {
                task.downloadedLength = file.length();
                task.soFarBytes = task.downloadedLength;
                task.totalBytes = task.downloadedLength;
                task.state = 6;
                if (listener != null) {
                    listener.onCompleted(task);
                }
                return;
            }
        }
        task.state = 1;
        if (listener != null) {
            listener.onStart(task);
        }
        HttpURLConnection connection = null;
        File temp = new File(file.getPath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + ", url:" + request.getUrl());
            }
            task.totalBytes = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    task.soFarBytes += n;
                    if (listener != null) {
                        listener.onProgress(task);
                    }
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move download to " + file.getPath());
            }
            task.downloadedLength = file.length();
            task.state = 6;
            log("download completed, length:" + task.downloadedLength);
            if (listener != null) {
                listener.onCompleted(task);
            }
        } catch (Exception e) {
            temp.delete();
            fail(task, listener, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(DownloadTask3 task, StateListener3 listener, Exception e) {
        task.error = e;
        log("download failed: " + e.getMessage());
        if (listener != null) {
            listener.onFailure(task);
        }
    }
}
