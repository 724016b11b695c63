package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * The image loader's small helpers (the short names are the ones its callers use): bitmap sizes,
 * snapshots of collections, pooled queues and thread checks. Each hands on to Glide's Util.
 */
public final class PoolFactory {

    private PoolFactory() {
    }

    /** The bytes the bitmap takes in memory. */
    public static int getBitmapByteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    /** A copy of the collection, safe to iterate while the original changes. */
    public static <T> List<T> getSnapshot(Collection<T> other) {
        return Util.getSnapshot(other);
    }

    /** An empty queue for pooled objects, sized for the given count. */
    public static <T> Queue<T> createQueue(int size) {
        return Util.createQueue(size);
    }

    /** True when called off the main thread. */
    public static boolean j() {
        return Util.isOnBackgroundThread();
    }

    /** True when called off the main thread, where requests are neither paused nor resumed. */
    public static boolean b() {
        return Util.isOnBackgroundThread();
    }
}
