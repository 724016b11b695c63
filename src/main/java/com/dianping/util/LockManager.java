package com.dianping.util;

import java.util.concurrent.TimeUnit;

/**
 * One lock per key: callers working on the same key run one after another, different keys run
 * side by side.
 *
 * @param <K> key type for the locks
 */
public interface LockManager<K> {
    void lock(K key);

    void lockInterruptibly(K key) throws InterruptedException;

    boolean tryLock(K key, long timeout, TimeUnit unit) throws InterruptedException;

    boolean tryLock(K key);

    void unlock(K key);
}
