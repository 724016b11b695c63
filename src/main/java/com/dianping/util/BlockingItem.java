/*
 * Hands a single value from one thread to another: put stores or replaces the value and wakes one
 * waiter, while take and tryTake remove the value they return. A value that nobody reads is
 * overwritten by the next put.
 */
package com.dianping.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingItem<T> {

    private volatile T item;
    public Lock lock;
    public Condition notEmpty;

    public BlockingItem() {
        lock = new ReentrantLock();
        notEmpty = lock.newCondition();
    }

    public void put(T elem) {
        lock.lock();
        try {
            item = elem;
            // Putting null only clears the slot; nothing is signalled, because no taker could go
            // on.
            if (item != null) {
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    public T take() throws InterruptedException {
        lock.lock();
        try {
            while (item == null) {
                notEmpty.await();
            }
            T x = item;
            item = null;
            return x;
        } finally {
            lock.unlock();
        }
    }

    public T tryTake(long mSec) throws InterruptedException {
        lock.lock();
        try {

            T x;
            do {
                if (item != null) {
                    x = item;
                    item = null;
                    return x;
                }
            } while (notEmpty.await(mSec, TimeUnit.MILLISECONDS));

        } finally {
            lock.unlock();
        }
        return null;
    }

    public T peek() {
        return item;
    }


}
