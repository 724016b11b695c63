package unnamed;

/**
 * Keeps the most recent timestamps (System.nanoTime values) in a fixed-size ring, oldest dropped
 * first; TimerHolder records one per page event. Thread-safe.
 */
public final class Stopwatch {

    private final long[] stamps;
    private int next;
    private int size;

    private Stopwatch(int capacity) {
        stamps = new long[Math.max(1, capacity)];
    }

    /** A stopwatch that remembers the last {@code capacity} records (at least one). */
    public static Stopwatch create(int capacity) {
        return new Stopwatch(capacity);
    }

    public synchronized void record(long nanoTime) {
        stamps[next] = nanoTime;
        next = (next + 1) % stamps.length;
        if (size < stamps.length) {
            size++;
        }
    }

    public synchronized int size() {
        return size;
    }

    /** The recorded timestamps, oldest first. */
    public synchronized long[] snapshot() {
        long[] out = new long[size];
        int start = (next - size + stamps.length) % stamps.length;
        for (int i = 0; i < size; i++) {
            out[i] = stamps[(start + i) % stamps.length];
        }
        return out;
    }

    /** Nanoseconds between the oldest and newest record, or 0 with fewer than two. */
    public synchronized long span() {
        if (size < 2) {
            return 0;
        }
        int newest = (next - 1 + stamps.length) % stamps.length;
        int oldest = (next - size + stamps.length) % stamps.length;
        return stamps[newest] - stamps[oldest];
    }

    public synchronized void clear() {
        next = 0;
        size = 0;
    }
}
