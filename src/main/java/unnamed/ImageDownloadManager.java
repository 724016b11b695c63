package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.dianping.imagemanager.utils.ImageUri;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the images of the image pipeline. Each request is read from the memory cache, then from
 * the disk cache (when the request allows it), then from its address (http(s), a file or a content
 * uri); the bytes are decoded no larger than the request's target size. The result's source type
 * tells where it came from: 0 memory, 1 disk cache, 2 its address. Listeners are called on
 * the main thread; several listeners of one request share one download, and a cancelled listener
 * hears only onDownloadCanceled.
 */
public class ImageDownloadManager {
    private static final int ERROR_NO_ADDRESS = 10001;
    private static final int ERROR_DECODE = 10002;
    private static final int ERROR_IO = 10003;

    private static volatile ImageDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memoryCache;
    private final Map<BaseImageRequest, Task> tasks = new HashMap<>();

    public static ImageDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ImageDownloadManager.class) {
                if (instance == null) {
                    instance = new ImageDownloadManager();
                }
            }
        }
        return instance;
    }

    ImageDownloadManager() {
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    /** Downloads url; maxSize is the largest width and height wanted, -1 for the image's own size. */
    public void downloadImage(String url, int maxSize, ImageDownloadListener listener) {
        CachedImageRequest request = new CachedImageRequest.CachedRequestBuilder(url).build();
        if (maxSize > 0) {
            request.d = maxSize;
            request.e = maxSize;
        }
        startDownload(request, listener);
    }

    public void download(BaseImageRequest request, ImageDownloadListener listener) {
        startDownload(request, listener);
    }

    /** The memory-cached result of the request, or null. */
    public ImageResult getCached(BaseImageRequest request) {
        if (request == null || !request.y()) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(memoryKey(request));
        if (bitmap == null) {
            return null;
        }
        ImageResult result = new ImageResult(true, 0);
        result.setBitmap(bitmap);
        return result;
    }

    public void startDownload(final BaseImageRequest request, ImageDownloadListener listener) {
        if (request == null) {
            return;
        }
        ImageResult cached = getCached(request);
        if (cached != null) {
            if (listener != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.onDownloadSucceed(request, cached);
                } else {
                    final ImageDownloadListener target = listener;
                    final ImageResult found = cached;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onDownloadSucceed(request, found);
                        }
                    });
                }
            }
            return;
        }
        synchronized (tasks) {
            Task task = tasks.get(request);
            if (task != null) {
                if (listener != null) {
                    task.listeners.add(listener);
                }
                return;
            }
            task = new Task(request);
            if (listener != null) {
                task.listeners.add(listener);
            }
            tasks.put(request, task);
            final Task started = task;
            task.future = executor.submit(new Runnable() {
                @Override
                public void run() {
                    started.run();
                }
            });
        }
    }

    public void cancelDownload(BaseImageRequest request, ImageDownloadListener listener) {
        if (request == null) {
            return;
        }
        Task task;
        synchronized (tasks) {
            task = tasks.get(request);
            if (task == null || !task.listeners.remove(listener)) {
                return;
            }
            if (task.listeners.isEmpty()) {
                tasks.remove(request);
                if (task.future != null) {
                    task.future.cancel(true);
                }
            }
        }
        if (listener != null) {
            final ImageDownloadListener canceled = listener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    canceled.onDownloadCanceled(request);
                }
            });
        }
    }

    private static String memoryKey(BaseImageRequest request) {
        String key = request.j();
        if (key == null) {
            key = request.M();
        }
        return key + "@" + request.k() + "x" + request.e();
    }

    private static File diskFile(BaseImageRequest request) {
        DPImageEnvironment env = DPImageEnvironment.getInstance();
        Context context = env == null ? null : env.context;
        String url = request.M();
        if (context == null || url == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "networkimage/" + request.a().name().toLowerCase());
        return new File(dir, Md5Hex.md5(url));
    }

    private final class Task implements Runnable {
        final BaseImageRequest request;
        final List<ImageDownloadListener> listeners = new ArrayList<>();
        Future<?> future;
        int sourceType = 2;

        Task(BaseImageRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            dispatchStarted();
            ImageResult result;
            try {
                byte[] data = readCachedOrLoad();
                result = data == null ? new ImageResult(ERROR_NO_ADDRESS) : decode(data);
                result.setSourceType(sourceType);
            } catch (IOException | RuntimeException e) {
                result = new ImageResult(ERROR_IO);
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (result.isSuccess() && result.getBitmap() != null && request.y()) {
                memoryCache.put(memoryKey(request), result.getBitmap());
            }
            dispatchResult(result);
        }

        private byte[] readCachedOrLoad() throws IOException {
            boolean remote = request.l() != null && request.l().b() == ImageUri.Type.HTTP;
            File file = remote && request.v() ? diskFile(request) : null;
            if (file != null && file.isFile()
                    && System.currentTimeMillis() - file.lastModified() <= (request.c > 0 ? request.c : Long.MAX_VALUE)) {
                sourceType = 1;
                return readAll(new FileInputStream(file), (int) file.length());
            }
            byte[] data = load();
            if (data != null && file != null) {
                File parent = file.getParentFile();
                if (parent != null && (parent.isDirectory() || parent.mkdirs())) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    } catch (IOException e) {
                        file.delete();
                    }
                }
            }
            return data;
        }

        private byte[] load() throws IOException {
            ImageUri uri = request.l();
            if (uri == null || uri.toString() == null || uri.toString().isEmpty()) {
                return null;
            }
            switch (uri.b()) {
                case HTTP: {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    DPImageEnvironment env = DPImageEnvironment.getInstance();
                    if (env != null && env.connectTimeout > 0) {
                        conn.setConnectTimeout(env.connectTimeout);
                    }
                    if (env != null && env.readTimeout > 0) {
                        conn.setReadTimeout(env.readTimeout);
                    }
                    try {
                        if (conn.getResponseCode() / 100 != 2) {
                            throw new IOException("http " + conn.getResponseCode());
                        }
                        return readAll(conn.getInputStream(), conn.getContentLength());
                    } finally {
                        conn.disconnect();
                    }
                }
                case FILE: {
                    File file = new File(uri.a());
                    return readAll(new FileInputStream(file), (int) file.length());
                }
                case CONTENT: {
                    DPImageEnvironment env = DPImageEnvironment.getInstance();
                    if (env == null || env.context == null) {
                        return null;
                    }
                    InputStream in = env.context.getContentResolver().openInputStream(android.net.Uri.parse(uri.toString()));
                    return in == null ? null : readAll(in, -1);
                }
                default:
                    return null;
            }
        }

        private ImageResult decode(byte[] data) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int sample = 1;
            int targetWidth = request.k();
            int targetHeight = request.e();
            while ((targetWidth > 0 && bounds.outWidth / sample > targetWidth)
                    || (targetHeight > 0 && bounds.outHeight / sample > targetHeight)) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                return new ImageResult(ERROR_DECODE);
            }
            ImageResult result = new ImageResult(true, 0).setData(data);
            result.setBitmap(bitmap);
            result.sourceSize = Math.max(bounds.outWidth, bounds.outHeight);
            result.targetSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
            result.getImageInfo().setSize(bounds.outWidth, bounds.outHeight);
            return result;
        }

        private byte[] readAll(InputStream in, int expected) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(expected > 0 ? expected : 16 * 1024);
                byte[] buffer = new byte[8 * 1024];
                int total = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                    dispatchProgress(total, expected);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        private List<ImageDownloadListener> snapshot(boolean finish) {
            synchronized (tasks) {
                if (finish) {
                    tasks.remove(request);
                }
                return new ArrayList<>(listeners);
            }
        }

        private boolean isListening(ImageDownloadListener l) {
            synchronized (tasks) {
                return listeners.contains(l);
            }
        }

        private void dispatchStarted() {
            final List<ImageDownloadListener> current = snapshot(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ImageDownloadListener l : current) {
                        if (!isListening(l)) {
                            continue;
                        }
                        l.onDownloadStarted(request);
                    }
                }
            });
        }

        private void dispatchProgress(final int received, final int total) {
            final List<ImageDownloadListener> current = snapshot(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ImageDownloadListener l : current) {
                        if (!isListening(l)) {
                            continue;
                        }
                        l.onDownloadProgress(request, received, total);
                    }
                }
            });
        }

        private void dispatchResult(final ImageResult result) {
            final List<ImageDownloadListener> current = snapshot(true);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ImageDownloadListener l : current) {
                        if (!isListening(l)) {
                            continue;
                        }
                        if (result.isSuccess()) {
                            l.onDownloadSucceed(request, result);
                        } else {
                            l.onDownloadFailed(request, result);
                        }
                    }
                }
            });
        }
    }
}
