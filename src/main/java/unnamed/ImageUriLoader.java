package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Turns image addresses into local file Uris: http(s) addresses are downloaded into the dawn temp
 * folder (under the given sub folder), file and content addresses and plain paths are resolved in
 * place. Work runs on a worker thread.
 */
public class ImageUriLoader {
    /** The file could not be written. */
    public static final int CODE_WRITE_FAILED = 100;
    /** The address is empty or of a kind that cannot be read. */
    public static final int CODE_UNSUPPORTED = 301;

    /** One image: onLoaded and onError are called on the worker thread. */
    public interface UriCallback {
        void onLoaded(Uri uri);

        void onError(int code, String message);
    }

    /** A batch: called on the main thread, onError with the zero-based index of the failed address. */
    public interface ListCallback {
        void onSuccess(List<Uri> uris);

        void onError(int index, int code, String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String dirName;

    public ImageUriLoader(Context context, String dirName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dirName = dirName == null ? "" : dirName;
    }

    public void loadImage(final String url, final UriCallback callback) {
        ExecutorService executor = Jarvis.newSingleThreadExecutor("dawn-image-loader");
        executor.submit(() -> {
            try {
                callback.onLoaded(load(url));
            } catch (LoadException e) {
                callback.onError(e.code, e.getMessage());
            }
        });
        executor.shutdown();
    }

    public void loadImages(final List<String> urls, final ListCallback callback) {
        ExecutorService executor = Jarvis.newSingleThreadExecutor("dawn-image-loader");
        executor.submit(() -> {
            final List<Uri> uris = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                try {
                    uris.add(load(urls.get(i)));
                } catch (LoadException e) {
                    final int index = i;
                    MAIN.post(() -> callback.onError(index, e.code, e.getMessage()));
                    return;
                }
            }
            MAIN.post(() -> callback.onSuccess(uris));
        });
        executor.shutdown();
    }

    private Uri load(String url) throws LoadException {
        if (TextUtils.isEmpty(url)) {
            throw new LoadException(CODE_UNSUPPORTED, "empty url");
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return download(url);
        }
        if (scheme == null) {
            uri = Uri.fromFile(new File(url));
        }
        Uri resolved = ImageUtils.resolveFileUri(context, uri);
        if (resolved == null || resolved.getPath() == null || !new File(resolved.getPath()).isFile()) {
            throw new LoadException(CODE_UNSUPPORTED, "unreadable: " + url);
        }
        return resolved;
    }

    private Uri download(String url) throws LoadException {
        File dir = new File(CacheFileManager.getTempFilePath(dirName));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new LoadException(CODE_WRITE_FAILED, "cannot create " + dir);
        }
        File target = new File(dir, "img_" + Integer.toHexString(url.hashCode()) + "_" + System.nanoTime());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new LoadException(status, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (java.io.FileNotFoundException e) {
                throw new LoadException(CODE_WRITE_FAILED, e.getMessage());
            }
            return Uri.fromFile(target);
        } catch (java.io.IOException e) {
            target.delete();
            throw new LoadException(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class LoadException extends Exception {
        final int code;

        LoadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
