/*
 * Caches integer samples per histogram name, up to 256 histograms of 256 samples each, and counts
 * every rejected sample in droppedCount. addSample takes the shared read lock for the common case
 * of an existing histogram, whose own monitor orders concurrent appends; only creating a new
 * histogram takes the exclusive write lock through addSampleLocked. Lookup is by name alone; the
 * key is stored and checked only by assertions.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.concurrent.GuardedBy;

public final class HistogramCache {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    @GuardedBy("mRwLock")
    public HashMap<String, Histogram> histograms = new HashMap<>();
    public AtomicInteger droppedCount = new AtomicInteger();

    @VisibleForTesting
    public static final class Histogram {
        public final int key;
        public final String name;
        public final int lowerBound;
        public final int upperBound;
        public final int bucketCount;
        @GuardedBy("this")
        public final ArrayList<Integer> samples;

        public Histogram(int key, String name) {
            this.key = key;
            this.name = name;
            lowerBound = 0;
            upperBound = 0;
            bucketCount = 0;
            samples = new ArrayList<>(1);
        }

        /** Stores the sample; returns false when the sample cache is full. */
        public final synchronized boolean tryAddSample(int key, String name, int value) {
            assert this.key == key;
            assert this.name.equals(name);
            assert lowerBound == 0;
            assert upperBound == 0;
            assert bucketCount == 0;
            // With assertions off, the 257th sample is refused and the caller counts it as dropped
            // instead of the list growing.
            if (samples.size() >= 256) {
                assert false : "Histogram exceeded sample cache size limit";
                return false;
            }
            samples.add(value);
            return true;
        }
    }

    public HistogramCache() {
        new ArrayList<>();
    }

    public final void addSample(int key, String name, int value) {
        lock.readLock().lock();
        try {
            Histogram histogram = histograms.get(name);
            if (histogram != null) {
                if (!histogram.tryAddSample(key, name, value)) {
                    droppedCount.incrementAndGet();
                }
                return;
            }
        } finally {
            // The read lock is released before the write lock is taken because a
            // ReentrantReadWriteLock cannot upgrade a held read lock; asking for the write lock
            // while holding it would block forever.
            lock.readLock().unlock();
        }
        // Histogram not cached yet: create it under the write lock
        lock.writeLock().lock();
        try {
            addSampleLocked(key, name, value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @GuardedBy("mRwLock")
    public final void addSampleLocked(int key, String name, int value) {
        assert lock.isWriteLockedByCurrentThread();
        // Looks the name up again because another thread may have created the histogram between
        // the read-lock release and this write lock.
        Histogram histogram = histograms.get(name);
        if (histogram == null) {
            // For example, with 256 names cached a new 257th name is not added and its sample
            // counts as one drop.
            if (histograms.size() >= 256) {
                assert false : "Too many histograms in cache";
                droppedCount.incrementAndGet();
                return;
            }
            histogram = new Histogram(key, name);
            histograms.put(name, histogram);
        }
        if (!histogram.tryAddSample(key, name, value)) {
            droppedCount.incrementAndGet();
        }
    }
}
