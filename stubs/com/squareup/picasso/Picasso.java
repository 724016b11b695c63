// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DigestUpdatable;

/**
 * Loads images from http(s) URLs, files, content and resource URIs, resource ids and byte arrays,
 * off the main thread, with a memory cache of decoded bitmaps and a disk cache of downloaded
 * sources. Several short names stand for the same entry points, as the fork's callers use them.
 */
public class Picasso {

    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    private static volatile Picasso singleton;

    /** App-wide load listeners. */
    public static final LoadEvents j0 = new LoadEvents();

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    final LruCache<String, Bitmap> memory;
    final DiskCache disk;
    /** Requests by target; a new request into the same target replaces the old one. */
    final Map<Object, i> targets = new WeakHashMap<>();
    final Set<Object> pausedTags = new HashSet<>();
    final Map<Object, i> waiting = new HashMap<>();
    volatile boolean shutdown;
    final Map<Class<?>, Object> modelLoaders = new HashMap<>();

    Picasso(Context context) {
        this.context = context;
        int max = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memory = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        disk = new DiskCache(new File(context.getCacheDir(), "picasso-cache"));
    }

    public static Picasso with(Context context) {
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    Context app = context.getApplicationContext();
                    singleton = new Picasso(app != null ? app : context);
                }
            }
        }
        return singleton;
    }

    public static Picasso L0(Context context) {
        return with(context);
    }

    public static Picasso a(Context context) {
        return with(context);
    }

    public static Picasso h(Context context) {
        return with(context);
    }

    public static Picasso j(Context context) {
        return with(context);
    }

    /** Sets up the shared instance; the configuration argument may be null for the defaults. */
    public static void k0(Context context, Object config) {
        with(context);
    }

    public static void a(Context context, Object config) {
        k0(context, config);
    }

    public static void m0(Application application) {
        with(application);
    }

    /** Pauses the requests started from this context (a view left the window). */
    public static void m(Context context) {
        with(context).pauseTag(context);
    }

    /** Resumes the requests started from this context. */
    public static void n(Context context) {
        with(context).resumeTag(context);
    }

    /** The disk cache of downloaded sources. */
    public static DiskCache d0() {
        Picasso p = singleton;
        if (p == null) {
            throw new IllegalStateException("Picasso is not set up yet");
        }
        return p.disk;
    }

    /** The memory cache of decoded bitmaps. */
    public static MemoryCache c0() {
        Picasso p = singleton;
        return new MemoryCache(p == null ? null : p.memory);
    }

    /** Whether bitmaps are checked for a size the view can draw before they are set (always, here). */
    public static boolean s0() {
        return true;
    }

    /** Registers a loader for models of the given class. */
    public static <T, Y> void D0(Context context, Class<T> modelClass, Class<Y> resourceClass, Object factory) {
        Picasso p = with(context);
        synchronized (p.modelLoaders) {
            p.modelLoaders.put(modelClass, factory);
        }
    }

    public i load(String path) {
        return new i(this, path);
    }

    public i load(Uri uri) {
        return new i(this, uri);
    }

    public i load(File file) {
        return new i(this, file);
    }

    public i load(int resourceId) {
        return new i(this, resourceId);
    }

    public i t0(int resourceId) {
        return new i(this, resourceId);
    }

    /** Loads a drawable resource (the fork's shrunk name, as the rotation guide calls it). */
    public i w(int resourceId) {
        return new i(this, resourceId);
    }

    public i w0(Object model) {
        return new i(this, model);
    }

    public i x0(String path) {
        return new i(this, path);
    }

    public i z0(String path) {
        return new i(this, path);
    }

    public i v0(Uri uri) {
        return new i(this, uri);
    }

    public i y0(byte[] bytes) {
        return new i(this, bytes);
    }

    public i a(String path) {
        return new i(this, path);
    }

    public i a(File file) {
        return new i(this, file);
    }

    public i a(Uri uri) {
        return new i(this, uri);
    }

    public i c(String path) {
        return new i(this, path);
    }

    /** Cancels the request into this view. */
    public void b(ImageView view) {
        cancelRequest(view);
    }

    public void cancelRequest(Object target) {
        synchronized (targets) {
            i r = targets.remove(target);
            if (r != null) {
                r.cancelled = true;
            }
        }
    }

    public i c(Object model) {
        return new i(this, model);
    }

    public void cancelTag(Object tag) {
        synchronized (targets) {
            for (i r : targets.values()) {
                if (r.tag != null && r.tag.equals(tag)) {
                    r.cancelled = true;
                }
            }
        }
    }

    public void C0(Object tag) {
        pauseTag(tag);
    }

    public void G0(Object tag) {
        resumeTag(tag);
    }

    public void pauseTag(Object tag) {
        synchronized (pausedTags) {
            pausedTags.add(tag);
        }
    }

    /** Starts the requests that waited while their tag was paused. */
    public void resumeTag(Object tag) {
        java.util.List<i> go = new java.util.ArrayList<>();
        synchronized (pausedTags) {
            pausedTags.remove(tag);
            java.util.Iterator<Map.Entry<Object, i>> it = waiting.entrySet().iterator();
            while (it.hasNext()) {
                i r = it.next().getValue();
                if (tag.equals(r.tag)) {
                    go.add(r);
                    it.remove();
                }
            }
        }
        for (i r : go) {
            r.submit();
        }
    }

    /** Drops the decoded bitmaps held in memory. */
    public void e() {
        memory.evictAll();
    }

    public void shutdown() {
        if (this == singleton) {
            throw new UnsupportedOperationException("The shared instance cannot be shut down.");
        }
        shutdown = true;
        executor.shutdownNow();
        memory.evictAll();
    }

    boolean isPaused(Object tag) {
        synchronized (pausedTags) {
            return tag != null && pausedTags.contains(tag);
        }
    }

    /** Opens the source of a model; the Boolean out-parameter tells whether it came from the network. */
    InputStream open(Object model, DiskCacheStrategy strategy, boolean[] fromNetwork) throws IOException {
        if (model instanceof File) {
            return new FileInputStream((File) model);
        }
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(String.valueOf(model));
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                throw new IOException("no path: " + model);
            }
            if (path.startsWith("/android_asset/")) {
                return context.getAssets().open(path.substring("/android_asset/".length()));
            }
            return new FileInputStream(path);
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            String key = uri.toString();
            boolean useDisk = strategy != DiskCacheStrategy.NONE;
            if (useDisk) {
                File cached = disk.a(key);
                if (cached != null) {
                    return new FileInputStream(cached);
                }
            }
            fromNetwork[0] = true;
            HttpURLConnection conn = (HttpURLConnection) new URL(key).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            int code = conn.getResponseCode();
            if (code >= 300) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + key);
            }
            InputStream in = conn.getInputStream();
            if (!useDisk) {
                return in;
            }
            File stored = disk.put(key, in);
            return new FileInputStream(stored);
        }
        throw new IOException("unsupported image source: " + model);
    }

    /** Downloaded sources, one file a key (named by the key's MD5). */
    public static class DiskCache {
        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        File fileFor(String key) {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return new File(dir, sb.toString());
            } catch (Exception e) {
                return new File(dir, String.valueOf(key.hashCode()));
            }
        }

        /** The cached file of this key, or null. */
        public File a(String key) {
            File f = fileFor(key);
            return f.isFile() ? f : null;
        }

        /** The file of a request key's entry, named by the SHA-256 of the key's digest input. */
        File fileFor(DigestUpdatable key) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                key.updateDigest(digest);
                StringBuilder sb = new StringBuilder();
                for (byte octet : digest.digest()) {
                    sb.append(String.format("%02x", octet & 0xff));
                }
                return new File(dir, sb.toString());
            } catch (Exception ex) {
                return new File(dir, "k" + Integer.toHexString(key.hashCode()));
            }
        }

        /** The cached file of this request key, or null. */
        public File a(DigestUpdatable key) {
            File file = fileFor(key);
            return file.isFile() ? file : null;
        }

        /** Drops the entry of this request key. */
        public synchronized void b(DigestUpdatable key) {
            File file = fileFor(key);
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
            }
        }

        /** Hands the entry file of this request key to the writer, which may append to it. */
        public synchronized void c(DigestUpdatable key, com.bumptech.glide.load.engine.cache.DiskCache.Writer writer) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            writer.write(fileFor(key));
        }

        synchronized File put(String key, InputStream in) throws IOException {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File f = fileFor(key);
            File tmp = new File(dir, f.getName() + ".tmp");
            try (InputStream src = in; FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = src.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(f)) {
                tmp.delete();
                throw new IOException("cannot store " + f);
            }
            return f;
        }
    }

    /** A view of the memory cache. */
    public static class MemoryCache {
        private final LruCache<String, Bitmap> cache;

        MemoryCache(LruCache<String, Bitmap> cache) {
            this.cache = cache;
        }

        /** Drops every decoded bitmap. */
        public void a() {
            if (cache != null) {
                cache.evictAll();
            }
        }
    }
}
