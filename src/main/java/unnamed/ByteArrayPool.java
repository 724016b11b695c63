/*
 * Keeps one process-wide pool of 65536-byte arrays so callers can reuse buffers instead of
 * allocating new ones. acquire hands out a pooled array or a fresh one, and release puts an array
 * back. Both lock on the queue, so threads can share the single instance.
 */
package unnamed;

import java.util.Queue;

public final class ByteArrayPool {
    private static final ByteArrayPool instance;
    private final Queue<byte[]> pool;

    static {
        com.meituan.android.paladin.a.c(-3678722497369023297L);
        instance = new ByteArrayPool();
    }

    private ByteArrayPool() {
        this.pool = com.bumptech.glide.util.Util.createQueue(0);
    }

    public byte[] acquire() {
        byte[] byteArray;
        synchronized (this.pool) {
            byteArray = this.pool.poll();
        }
        // When the pool is empty a new array is allocated, so acquire never returns null.
        if (byteArray == null) {
            byteArray = new byte[65536];
        }
        return byteArray;
    }

    /**
     * Returns false and drops the array when its length is not 65536 or the pool already holds 32.
     * A null argument throws NullPointerException at the length check.
     */
    public boolean release(byte[] bArr) {
        if (bArr.length != 65536) {
            return false;
        }
        synchronized (this.pool) {
            if (this.pool.size() < 32) {
                this.pool.offer(bArr);
                return true;
            }
            return false;
        }
    }

    public static ByteArrayPool getInstance() {
        return instance;
    }
}
