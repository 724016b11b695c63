package com.dianping.horai.utils;

/**
 * Makes ids that grow with time and don't repeat on this device: milliseconds since 2018-01-01,
 * then the one-byte seed given at start, then a 12-bit counter within the millisecond.
 */
public class SnowFlakeSequence {

    private static final long EPOCH = 1514764800000L;
    private static final int SEED_BITS = 8;
    private static final int SEQUENCE_BITS = 12;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    private final long seed;
    private long lastTimestamp = -1L;
    private long sequence = 0L;

    public SnowFlakeSequence(long seed) {
        this.seed = seed & ((1L << SEED_BITS) - 1);
    }

    public synchronized long nextId() {
        long now = System.currentTimeMillis();
        if (now < lastTimestamp) {
            // The clock went back: keep counting on the last time used, so ids still grow.
            now = lastTimestamp;
        }
        if (now == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (now <= lastTimestamp) {
                    now = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = now;
        return ((now - EPOCH) << (SEED_BITS + SEQUENCE_BITS)) | (seed << SEQUENCE_BITS) | sequence;
    }
}
