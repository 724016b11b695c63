/*
 * Keeps a non-blocking counting flag: lock raises a shared atomic counter, unlock lowers it, and
 * isLocked reports whether any lock is still outstanding, so nested lock and unlock calls must
 * balance before the flag clears.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

public class MRNLock {
    public MRNLock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9154997)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9154997);
        } else {
            mCount = new AtomicInteger(0);
        }
    }

    static {
        Paladin.c(-556102247646326359L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of outstanding lock calls; zero means unlocked.
     */
    public AtomicInteger mCount;

    public void unlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4095554)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4095554);
            return;
        }
        // Extra unlock calls on an already released lock are ignored instead of driving the count
        // below zero.
        if (!isLocked()) {
            return;
        }
        int count = mCount.decrementAndGet();
        // Two threads can both pass the check above with a count of 1; the second decrement then
        // yields -1, which is reset to 0.
        if (count < 0) {
            mCount.set(0);
        }
    }

    public boolean isLocked() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10330522)
                ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10330522)
                : mCount.get() > 0;
    }

    public void lock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11105416)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11105416);
            return;
        }
        mCount.incrementAndGet();
    }
}
