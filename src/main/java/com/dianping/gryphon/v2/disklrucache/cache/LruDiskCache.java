package com.dianping.gryphon.v2.disklrucache.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * A DiskCache kept to maxSize bytes by dropping the least recently used files (DiskLruCache).
 * Its folder is dirName under the app's cache folder, on external storage when external is true
 * and that storage is there. Keys may be any text: each is stored under its MD5. The folder is
 * opened on first use; an error there leaves the cache empty (get misses, put does nothing).
 */
public class LruDiskCache implements DiskCache {
    private final Context context;
    private final String dirName;
    private final long maxSize;
    private final boolean external;
    private final boolean clearOnOpen;
    private DiskLruCache cache;

    public LruDiskCache(Context context, String dirName, long maxSize, boolean external, boolean clearOnOpen) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dirName = dirName;
        this.maxSize = maxSize;
        this.external = external;
        this.clearOnOpen = clearOnOpen;
    }

    private synchronized DiskLruCache open() {
        if (cache == null || cache.isClosed()) {
            File root = external ? context.getExternalCacheDir() : null;
            if (root == null) {
                root = context.getCacheDir();
            }
            try {
                cache = DiskLruCache.open(new File(root, dirName), 1, 1, maxSize);
                if (clearOnOpen) {
                    cache.delete();
                    cache = DiskLruCache.open(new File(root, dirName), 1, 1, maxSize);
                }
            } catch (IOException e) {
                cache = null;
            }
        }
        return cache;
    }

    @Override
    public synchronized File get(String key) {
        DiskLruCache c = open();
        if (c == null || key == null) {
            return null;
        }
        String name = hash(key);
        try {
            DiskLruCache.Snapshot snapshot = c.get(name);
            if (snapshot == null) {
                return null;
            }
            snapshot.close();
            File file = new File(c.getDirectory(), name + ".0");
            return file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void put(String key, DiskWriter writer) {
        DiskLruCache c = open();
        if (c == null || key == null || writer == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = c.edit(hash(key));
            if (editor == null) {
                return;
            }
            // Opening the editor's stream marks the value written and makes its dirty file, which
            // the writer then fills; commit moves it into place.
            editor.newOutputStream(0).close();
            File tmp = new File(c.getDirectory(), hash(key) + ".0.tmp");
            if (writer.write(tmp)) {
                editor.commit();
            } else {
                editor.abort();
            }
            c.flush();
        } catch (IOException e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                    // The entry stays unwritten.
                }
            }
        }
    }

    @Override
    public synchronized void clear() {
        DiskLruCache c = open();
        if (c == null) {
            return;
        }
        try {
            c.delete();
        } catch (IOException ignored) {
            // Files that could not be deleted are dropped from the journal on the next open.
        }
        cache = null;
    }

    private static String hash(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
