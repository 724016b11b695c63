/*
 * Maps each key to a ReentrantLock that exists only while some thread holds or waits for it, so
 * callers can serialize work per key without keeping a lock for every key ever seen. Every acquire
 * path first calls retainLock, which finds or creates the key's Ref under the map monitor and
 * counts one more user. A failed or interrupted acquire, and every unlock, calls releaseLock,
 * which counts one down and drops the entry at zero. The map monitor guards only this bookkeeping;
 * the blocking wait happens on the ReentrantLock outside it, so threads waiting on one key never
 * stall callers of another key. A key must be unlocked once per successful acquire, by the thread
 * that acquired it.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * simple lock manager implementation
 *
 * @param <K> key type for the locks
 */
public class DefaultLockManager<K> implements LockManager<K> {

    /**
     * In each method, when PatchProxy.isSupport accepts the call, the method returns what
     * PatchProxy.accessDispatch gives and its own body is skipped; the no-argument constructor is
     * the exception, since its call to this(16) has already run by then.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pairs one lock with the number of threads that have retained it and not yet released it; a
     * key's entry stays in map until this count falls back to zero.
     */
    private static class Ref {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ReentrantLock lock = new ReentrantLock();
        public int refCount = 0;
    }
    /**
     * Spare Ref objects that retainLock takes from before it allocates a new one; reuses() reports
     * how many are queued.
     */
    private LinkedList<Ref> reuseList;
    /**
     * Key to active Ref, and also the monitor that guards map, reuseList and every refCount
     * change.
     */
    private HashMap<K, Ref> map;

    public DefaultLockManager(int initialCapacity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(initialCapacity)}, this, changeQuickRedirect, false, "03dcaf62079e9b48793bf7ac293816e5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(initialCapacity)}, this, changeQuickRedirect, false, "03dcaf62079e9b48793bf7ac293816e5", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        reuseList = new LinkedList<Ref>();
        // initialCapacity only presizes the HashMap; it does not limit how many keys can be
        // locked.
        map = new HashMap<K, Ref>(initialCapacity);
    }

    public DefaultLockManager() {
        // Default capacity of 16 keys.
        this(16);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a038b786984fd96991d57d58cfbc8d04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a038b786984fd96991d57d58cfbc8d04", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the lock for the key, taking a reference on it.
     */
    private ReentrantLock retainLock(K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "f19d59159170b4f55f88d3c8c2367418", 4611686018427387904L, new Class[]{Object.class}, ReentrantLock.class)) {
            return (ReentrantLock) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "f19d59159170b4f55f88d3c8c2367418", new Class[]{Object.class}, ReentrantLock.class);
        }
        synchronized (map) {
            Ref ref = map.get(key);
            // First user of a key takes a queued spare Ref if there is one, else a new one, and
            // publishes it so later callers for the same key share this lock.
            if (ref == null) {
                ref = reuseList.poll();
                if (ref == null)
                    ref = new Ref();
                map.put(key, ref);
            }
            // Counted before the caller blocks, so a waiter keeps the entry alive: T1 holds k
            // (count 1), T2 calls lock(k) (count 2, waits), T1 unlocks (count 1, entry kept), and
            // T2 then gets the same lock.
            ref.refCount++;
            // Returned unlocked, so the caller's blocking acquire happens outside the map monitor.
            return ref.lock;
        }
    }

    /**
     * Drops one reference to the key's lock and returns that lock, or null when the key has no
     * entry; it never unlocks anything itself.
     */
    private ReentrantLock releaseLock(K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "23c8d51a53785dadef16fad3fffbf4f4", 4611686018427387904L, new Class[]{Object.class}, ReentrantLock.class)) {
            return (ReentrantLock) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "23c8d51a53785dadef16fad3fffbf4f4", new Class[]{Object.class}, ReentrantLock.class);
        }
        synchronized (map) {
            Ref ref = map.get(key);
            if (ref == null)
                return null;
            ref.refCount--;
            // At zero no thread holds or waits for this lock, so removing the entry keeps map from
            // growing with every key ever used; the next retainLock for the key gets a different
            // Ref.
            if (ref.refCount == 0)
                map.remove(key);
            return ref.lock;
        }
    }

    @Override
    public void lock(K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "bb8aaaaf3ee60b75cdf0576f8f3183be", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "bb8aaaaf3ee60b75cdf0576f8f3183be", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Uninterruptible wait; the reference taken here is given back only by unlock.
            retainLock(key).lock();
        }
    }

    @Override
    public void lockInterruptibly(K key) throws InterruptedException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "be28daadf75b5eb685e8666f936c5a99", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "be28daadf75b5eb685e8666f936c5a99", new Class[]{Object.class}, Void.TYPE);
        } else {
            ReentrantLock lock = retainLock(key);
            // Tells the finally block whether to return the reference: if lockInterruptibly throws
            // InterruptedException, the count from retainLock is undone so the entry can still be
            // removed.
            boolean locked = false;
            try {
                lock.lockInterruptibly();
                locked = true;
            } finally {
                if (!locked)
                    releaseLock(key);
            }
        }
    }

    @Override
    public boolean tryLock(K key, long timeout, TimeUnit unit) throws InterruptedException {
        if (PatchProxy.isSupport(new Object[]{key, new Long(timeout), unit}, this, changeQuickRedirect, false, "901061f60500021ad3b5a4abeb4559fb", 4611686018427387904L, new Class[]{Object.class, Long.TYPE, TimeUnit.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Long(timeout), unit}, this, changeQuickRedirect, false, "901061f60500021ad3b5a4abeb4559fb", new Class[]{Object.class, Long.TYPE, TimeUnit.class}, Boolean.TYPE)).booleanValue();
        }
        ReentrantLock lock = retainLock(key);
        boolean locked = false;
        try {
            // Returns false on timeout and throws if interrupted; in both cases locked stays false
            // and the finally block releases the reference.
            locked = lock.tryLock(timeout, unit);
        } finally {
            if (!locked)
                releaseLock(key);
        }
        return locked;
    }

    @Override
    public boolean tryLock(K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "f8cea8f951a953c8ad2841287a9163bb", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "f8cea8f951a953c8ad2841287a9163bb", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        ReentrantLock lock = retainLock(key);
        // Success keeps the reference for the matching unlock; failure hands it back at once.
        if (lock.tryLock())
            return true;
        releaseLock(key);
        return false;
    }

    @Override
    public void unlock(K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "7819705661975e2f8dba88071ee46397", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "7819705661975e2f8dba88071ee46397", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The reference is dropped under the map monitor first, and the returned lock object is
        // then unlocked outside it.
        ReentrantLock lock = releaseLock(key);
        // No entry means no thread has retained this key, so this is treated like unlocking a
        // ReentrantLock that is not held.
        if (lock == null)
            throw new IllegalMonitorStateException();
        lock.unlock();
    }

    public int holding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ce3c3f31cfa64034c08df3645f06f09", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ce3c3f31cfa64034c08df3645f06f09", new Class[0], Integer.TYPE)).intValue();
        } else {
            // Number of keys that currently have an entry, each held or awaited by at least one
            // thread.
            return map.size();
        }
    }

    public int reuses() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "203d3e1f969dd97d1477f6a5fd9788e8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "203d3e1f969dd97d1477f6a5fd9788e8", new Class[0], Integer.TYPE)).intValue();
        } else {
            return reuseList.size();
        }
    }

    @Override
	public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5630bfbe5a7f2e575a356b81e5c08c7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5630bfbe5a7f2e575a356b81e5c08c7", new Class[0], String.class);
        }
        return "DefaultLockManager, holding=" + holding() + ", reuses=" + reuses();
    }

}
