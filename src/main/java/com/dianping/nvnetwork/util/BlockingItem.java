/*
 * Hands a single value from one thread to another: put stores it under the lock and wakes a
 * waiter, while take and tryTake wait for it and then clear it. A later put overwrites any value
 * not yet taken. peek reads the slot without the lock. Each method except peek first asks
 * PatchProxy whether to dispatch the call elsewhere, and if so returns that result instead.
 */
package com.dianping.nvnetwork.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingItem<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Lock lock;

    public Condition notEmpty;

    /**
     * Volatile so that peek, which skips the lock, still sees the latest write.
     */
    private volatile T item;

    public BlockingItem() {
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7022873d2474c8b7ba13170b11012af",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c7022873d2474c8b7ba13170b11012af", new Class[0], void.class);
            return;
        }

        lock = new ReentrantLock();
        // The condition belongs to this lock, so every await on it must hold the lock.
        notEmpty = lock.newCondition();
    }

    public void put(T item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "21e2620c18696728a2d403ddf1aedf2f", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "21e2620c18696728a2d403ddf1aedf2f", new Class[]{Object.class}, void.class);
            return;
        }

        lock.lock();
        try {
            // Putting null clears the slot and wakes no one.
            this.item = item;

            if (item != null) {
                // Wakes only one waiter, since only one value can be taken.
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }

    }

    @SuppressWarnings("unchecked")
    public T take() throws InterruptedException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd253571596a6b95c65a44c40524b308",
                4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fd253571596a6b95c65a44c40524b308", new Class[0], Object.class);
        }

        lock.lock();

        try {
            // Rechecks after each wakeup, because a spurious wakeup or another taker can leave the
            // slot empty.
            while (item == null) {
                notEmpty.await();
            }

            T result = item;
            // Clearing the slot makes the next taker wait for a new put.
            item = null;
            return result;
        } finally {
            lock.unlock();
        }

    }

    @SuppressWarnings("unchecked")
    public T tryTake(long timeout) throws InterruptedException {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(timeout)}, this, changeQuickRedirect, false,
                "08ff7736ab335cf5de829d5dda89277a", 4611686018427387904L, new Class[]{long.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{Long.valueOf(timeout)}, this, changeQuickRedirect, false,
                    "08ff7736ab335cf5de829d5dda89277a", new Class[]{long.class}, Object.class);
        }

        lock.lock();

        try {
            // Checks before waiting, so a value that is already stored returns at once.
            do {
                if (item != null) {
                    T result = item;
                    item = null;
                    return result;
                }
            } while (notEmpty.await(timeout, TimeUnit.MILLISECONDS));
        } finally {
            lock.unlock();
        }

        // Reached only when the wait timed out.
        return null;
    }

    public T peek() {
        // Does not clear the slot, and the value may already be taken by the time the caller uses
        // it.
        return item;
    }
}
