package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queues for pools.
 */
public final class QueueUtil {
    private QueueUtil() {
    }

    /** An empty queue with room for size elements before it grows; not thread-safe. */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<T>(size);
    }
}
