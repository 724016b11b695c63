package dianping.com.nvtls.x;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Reuses the small byte arrays of the NVTLS codec (sequence numbers, nonces, cipher state). An
 * array handed out has exactly the length asked for; its content is not cleared, so callers fill
 * it before reading. At most {@link #MAX_PER_SIZE} arrays of each length are kept.
 */
public class ByteArrayPool {

    static final int MAX_PER_SIZE = 8;
    private static final int MAX_POOLED_LENGTH = 4096;

    private final Map<Integer, ArrayDeque<byte[]>> pool = new HashMap<>();

    protected ByteArrayPool() {
    }

    public static ByteArrayPool getInstance() {
        return b.b();
    }

    public synchronized byte[] obtain(int length) {
        ArrayDeque<byte[]> arrays = pool.get(length);
        byte[] array = arrays == null ? null : arrays.pollFirst();
        return array != null ? array : new byte[length];
    }

    /** Takes the array back; null, empty and large arrays are dropped. */
    public synchronized void recycle(byte[] array) {
        if (array == null || array.length == 0 || array.length > MAX_POOLED_LENGTH) {
            return;
        }
        ArrayDeque<byte[]> arrays = pool.get(array.length);
        if (arrays == null) {
            arrays = new ArrayDeque<>();
            pool.put(array.length, arrays);
        }
        if (arrays.size() < MAX_PER_SIZE) {
            for (byte[] pooled : arrays) {
                if (pooled == array) {
                    return;
                }
            }
            arrays.addFirst(array);
        }
    }
}
