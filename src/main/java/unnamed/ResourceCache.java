package unnamed;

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
import java.util.concurrent.Executors;

/**
 * The video resource cache behind {@link CacheFacade}: a key (a video's address) is kept as one
 * file, named by the {@link VideoCacheConfig} under the tag's folder. A load answers from the
 * cached file when there is one. Otherwise the bytes come from the data source given, or else
 * from the key's address: on the cache's worker when a callback waits for them, on the caller's
 * thread when none does. Each stored file is handed to the config's strategy, which keeps the
 * folder within its size. The mode is the caller's load mode; one file is kept a key whatever the
 * mode.
 */
public class ResourceCache {
    private static final int TIMEOUT_MILLIS = 15000;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** The file and config of each key loaded through this cache. */
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private volatile VideoCacheConfig defaultConfig;
    private volatile boolean released;

    private static final class Entry {
        final File file;
        final VideoCacheConfig config;

        Entry(File file, VideoCacheConfig config) {
            this.file = file;
            this.config = config;
        }
    }

    /**
     * Loads the key's file. config and tag may be null (the app's default video cache, its top
     * folder); callback may be null; dataSource, when given, is read instead of the key's address.
     */
    public CacheResult load(final String key, VideoCacheConfig config, final CacheCallback callback,
            String tag, final DataSource2 dataSource, int mode) {
        if (key == null || key.isEmpty()) {
            return new CacheResult(key, null, false, new IllegalArgumentException("empty key"));
        }
        final VideoCacheConfig cacheConfig = config != null ? config : defaultConfig();
        final File file = cacheConfig.getFile(key, tag);
        if (file.exists() && file.length() > 0) {
            entries.put(key, new Entry(file, cacheConfig));
            touch(cacheConfig, file);
            if (callback != null) {
                callback.onCached(key, file);
            }
            return new CacheResult(key, file, true, null);
        }
        if (callback == null || released) {
            try {
                fetch(key, dataSource, file, cacheConfig);
                if (callback != null) {
                    callback.onCached(key, file);
                }
                return new CacheResult(key, file, false, null);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError(key, e);
                }
                return new CacheResult(key, null, false, e);
            }
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(key, dataSource, file, cacheConfig);
                    callback.onCached(key, file);
                } catch (IOException e) {
                    callback.onError(key, e);
                }
            }
        });
        return new CacheResult(key, null, false, null);
    }

    /** Deletes the key's cached file. */
    public void evict(String key, int mode) {
        Entry entry = entries.remove(key);
        if (entry != null && entry.file.exists() && !entry.file.delete()) {
            LogHelper.logVerbose("ResourceCache", "evict failed " + entry.file);
        }
    }

    /**
     * Brings the key's folder back within the config's size limit, keeping the key's file (it
     * counts as just used).
     */
    public void trimTo(String key, int mode) {
        Entry entry = entries.get(key);
        if (entry != null) {
            touch(entry.config, entry.file);
        }
    }

    /**
     * The address a player should read the key from: its cached file when that is there, else the
     * address asked for (the key's own when none is given).
     */
    public String buildProxyUrl(String key, String requestUrl) {
        Entry entry = key != null ? entries.get(key) : null;
        if (entry != null && entry.file.exists() && entry.file.length() > 0) {
            return entry.file.toURI().toString();
        }
        return requestUrl != null && !requestUrl.isEmpty() ? requestUrl : key;
    }

    /** Stops the worker; loads still running end, later loads run on the caller's thread. */
    public void release() {
        released = true;
        worker.shutdown();
        entries.clear();
    }

    private VideoCacheConfig defaultConfig() {
        if (defaultConfig == null) {
            synchronized (this) {
                if (defaultConfig == null) {
                    defaultConfig = new VideoCacheConfig.Builder(ApplicationHolder.getApplication()).build();
                }
            }
        }
        return defaultConfig;
    }

    private void fetch(String key, DataSource2 dataSource, File file, VideoCacheConfig config) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            if (dataSource != null) {
                in = dataSource.open();
            } else {
                connection = (HttpURLConnection) new URL(key).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + key);
                }
                in = connection.getInputStream();
            }
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
            entries.put(key, new Entry(file, config));
            touch(config, file);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (part.exists()) {
                part.delete();
            }
        }
    }

    private static void touch(VideoCacheConfig config, File file) {
        FileCallback strategy = config.getStrategy();
        if (strategy == null) {
            return;
        }
        try {
            strategy.accept(file);
        } catch (IOException e) {
            LogHelper.logVerbose("ResourceCache", "trim failed " + e);
        }
    }
}
