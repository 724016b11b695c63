/*
 * Stores bitmaps in a disk LRU cache of at most 50 MB in a "videocover" directory, and loads them
 * back. Entries are keyed by the MD5 hex of a caller's string. Writes encode the bitmap as WebP
 * through a cache editor, and reads decode it from a snapshot stream. Any failure is swallowed and
 * reported as null or no write. The cache is created lazily by initCache, which only fetchBitmap
 * and getCoverCache call. saveBitmap, getBitmap and saveBitmapAsync use diskCache directly, so one
 * of those two must run first. DiskCoverCache plugs this store into VideoCoverImageView using keys
 * built from a video path and a time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.video.widget.VideoCoverImageView;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.android.jarvis.Jarvis;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Local Image Disk Cache Utils
 *
 */
public class LocalAlbumCache {

    /**
     * Shared by every method here and null until initCache runs; each entry holds one value
     * (valueCount 1) under app version 1.
     */
    public static DiskLruCache diskCache;

    /**
     * Runs asynchronous saves with up to 3 threads on an unbounded LinkedBlockingDeque, with idle
     * threads released after 5 seconds.
     */
    public static ThreadPoolExecutor executor = Jarvis.newThreadPoolExecutor(
            "ugc-cache-localalbum", 0, 3, 5L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

    public static VideoCoverImageView.VideoCoverCache coverCache;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the trailing L makes the last multiplication long.
     */
    private static final long DISK_CACHE_SIZE = 50 * 1024 * 1024L;

    /**
     * Returns null on a cache miss, on undecodable data or on any exception raised while reading.
     */
    public static Bitmap fetchBitmap(Context context, String path) {
        initCache(context);
        return readBitmap(path);
    }

    /**
     * Does not create the cache, and holds the bitmap only weakly, so a bitmap collected before
     * the task runs is never saved.
     */
    public static void saveBitmapAsync(Bitmap bitmap, String path) {
        executor.execute(new SaveBitmapTask(bitmap, path));
    }

    /**
     * Creates the cache only once, and later calls return that instance whatever context they
     * pass.
     */
    private static DiskLruCache initCache(Context context) {
        if (diskCache == null) {
            File dir = CIPStorageCenter.requestFilePath(context, "dpimageview",
                    null,
                    StorageConstants.STORAGE_CONFIG);
            diskCache = DiskLruCache
                    .create(FileSystem.SYSTEM, new File(dir, "videocover"), 1, 1,
                            DISK_CACHE_SIZE);
        }
        return diskCache;
    }

    public static VideoCoverImageView.VideoCoverCache getCoverCache(Context context) {
        initCache(context);
        if (coverCache == null) {
            coverCache = new DiskCoverCache();
        }
        return coverCache;
    }

    private static class DiskCoverCache implements VideoCoverImageView.VideoCoverCache {

        @Override
        public Bitmap getCover(String videoPath, int timeUs) {
            return getBitmap(toCacheKey(videoPath, timeUs));
        }

        @Override
        public void putCover(Bitmap bitmap, String videoPath, int timeUs) {
            saveBitmap(toCacheKey(videoPath, timeUs), bitmap);
        }

        /**
         * Slashes in the path become underscores, e.g. "/a/b.mp4" becomes "_a_b.mp4". A positive
         * timeUs appends "_V_" + timeUs, e.g. 2000000 gives "_a_b.mp4_V_2000000".
         */
        private static String toCacheKey(String videoPath, int timeUs) {
            // A timeUs of zero or below yields the same key as the bare path, so those covers
            // share one entry.
            if (timeUs > 0) {
                return videoPath.replace('/', '_') + "_V_" + timeUs;
            }
            return videoPath.replace('/', '_');
        }
    }

    private static Bitmap readBitmap(String path) {
        try {
            // The path is hashed so that any string, including one with slashes, becomes a valid
            // entry name.
            DiskLruCache.Snapshot snapshot = diskCache.get(hashKey(path));
            if (snapshot == null) {
                return null;
            }
            // closing the buffered source also releases the snapshot
            BufferedSource source = Okio.buffer(new ForwardingSource(snapshot.getSource(0)) {
                @Override
                public void close() throws IOException {
                    // Releases the snapshot first, then the wrapped source, so one close on the
                    // buffered source frees both.
                    snapshot.close();
                    super.close();
                }
            });
            try {
                return BitmapFactory.decodeStream(source.inputStream());
            } finally {
                closeStream(source);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeBitmap(String path, Bitmap bitmap) {
        DiskLruCache.Editor editor = null;
        try {
            // okhttp's edit returns null while another editor holds the same entry, so the write
            // is then skipped rather than waiting.
            editor = diskCache.edit(hashKey(path));
            if (editor == null) {
                return;
            }
            BufferedSink bufferedSink = Okio.buffer(editor.newSink(0));
            new BitmapEncoder(bitmap).encode(bufferedSink);
            // Reached even when encode returns false, so a null or recycled bitmap still commits
            // whatever the sink received.
            editor.commit();
        } catch (Exception e) {
            if (editor != null) {
                try {
                    // Abort discards the partial write; its own failure is ignored so writeBitmap
                    // never throws.
                    editor.abort();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Logs an IOException from close instead of rethrowing it, so cleanup in finally blocks cannot
     * mask the real result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the calling thread; the key is hashed inside writeBitmap.
     */
    public static void saveBitmap(String key, Bitmap bitmap) {
        writeBitmap(key, bitmap);
    }

    public static Bitmap getBitmap(String key) {
        return readBitmap(key);
    }

    public static void closeStream(Closeable closeable) {
        closeQuietly(closeable);
    }

    private static class BitmapEncoder {

        public Bitmap bitmap;

        public BitmapEncoder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * A null or recycled bitmap writes nothing and returns false.
         */
        public boolean encode(BufferedSink bufferedSink) {
            if (!isValid(bitmap)) {
                return false;
            }
            return writeWebp(bitmap, bufferedSink);
        }

        public boolean writeWebp(Bitmap bitmap, BufferedSink bufferedSink) {
            try {
                boolean result = bitmap
                        .compress(Bitmap.CompressFormat.WEBP, 85, bufferedSink.outputStream());
                // Flush pushes Okio's buffered bytes into the editor's sink before the finally
                // block closes it, which must happen before commit.
                bufferedSink.flush();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                closeStream(bufferedSink);
            }
        }

        public boolean isValid(Bitmap bitmap) {
            return bitmap != null && !bitmap.isRecycled();
        }

    }

    private static String hashKey(String key) {
        // Produces 32 lowercase hex characters, which fit DiskLruCache's key rules whatever the
        // input.
        return ByteString.encodeUtf8(key).md5().hex();
    }

    private static class SaveBitmapTask implements Runnable {

        /**
         * Weak so a queued save does not keep a large bitmap in memory.
         */
        public WeakReference<Bitmap> bitmapRef;
        public String key;

        public SaveBitmapTask(Bitmap bitmap, String key) {
            this.bitmapRef = new WeakReference<>(bitmap);
            this.key = key;
        }

        @Override
        public void run() {
            Bitmap bitmap = bitmapRef.get();
            // Null means the bitmap was collected after being queued, and the save is dropped.
            if (bitmap != null) {
                saveBitmap(key, bitmap);
            }
        }
    }


}
