package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps given back by the decoders, kept for reuse by the next decode of the same size and
 * config, up to a byte limit; the oldest ones are recycled first when it is passed. It is the
 * bitmap pool of the image transforms as well.
 */
public class SharedBitmapPool implements BitmapPool {
    private static final long MAX_BYTES = 16L * 1024 * 1024;
    private static final SharedBitmapPool sInstance = new SharedBitmapPool();

    private final Map<String, ArrayDeque<Bitmap>> mPool = new HashMap<>();
    private final ArrayDeque<Bitmap> mOrder = new ArrayDeque<>();
    private long mBytes;

    public static SharedBitmapPool getInstance() {
        return sInstance;
    }

    /** A pooled bitmap of this size and config, or a new one when the pool has none. */
    public synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        ArrayDeque<Bitmap> bitmaps = mPool.get(key(width, height, config));
        Bitmap bitmap = bitmaps == null ? null : bitmaps.pollFirst();
        if (bitmap != null) {
            mOrder.remove(bitmap);
            mBytes -= bitmap.getByteCount();
            bitmap.eraseColor(0);
            return bitmap;
        }
        return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }

    /** Keeps a mutable bitmap for reuse; others are left alone. */
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        String key = key(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        ArrayDeque<Bitmap> bitmaps = mPool.get(key);
        if (bitmaps == null) {
            bitmaps = new ArrayDeque<>();
            mPool.put(key, bitmaps);
        }
        if (bitmaps.contains(bitmap)) {
            return;
        }
        bitmaps.addLast(bitmap);
        mOrder.addLast(bitmap);
        mBytes += bitmap.getByteCount();
        while (mBytes > MAX_BYTES && !mOrder.isEmpty()) {
            Bitmap oldest = mOrder.pollFirst();
            ArrayDeque<Bitmap> same = mPool.get(key(oldest.getWidth(), oldest.getHeight(), oldest.getConfig()));
            if (same != null) {
                same.remove(oldest);
            }
            mBytes -= oldest.getByteCount();
            oldest.recycle();
        }
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    /** A pooled bitmap of this size and config, or null when the pool has none. */
    @Override
    public synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        ArrayDeque<Bitmap> bitmaps = mPool.get(key(width, height, config));
        if (bitmaps == null || bitmaps.isEmpty()) {
            return null;
        }
        return get(width, height, config);
    }

    /** Whether the bitmap was taken for reuse (only mutable, live bitmaps are). */
    @Override
    public synchronized boolean offerBitmap(Bitmap bitmap) {
        put(bitmap);
        return bitmap != null && mOrder.contains(bitmap);
    }

    /** At a background level or above everything is dropped; at a lower one, half the bytes. */
    @Override
    public synchronized void trimMemory(int level) {
        long limit = level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ? 0 : mBytes / 2;
        while (mBytes > limit && !mOrder.isEmpty()) {
            Bitmap oldest = mOrder.pollFirst();
            ArrayDeque<Bitmap> same = mPool.get(key(oldest.getWidth(), oldest.getHeight(), oldest.getConfig()));
            if (same != null) {
                same.remove(oldest);
            }
            mBytes -= oldest.getByteCount();
            oldest.recycle();
        }
    }

    @Override
    public void clear() {
        trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    private static String key(int width, int height, Bitmap.Config config) {
        return width + "x" + height + ":" + config;
    }
}
