/*
 * Holds badge counts for buttons, keyed by button key, in one lazily created process-wide
 * instance. The poll fragment writes counts from each server response and later discards the
 * instance with destroy(). Readers then get a fresh, empty map from the next instance() call.
 */
package com.dianping.ktv.booking.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 按钮角标提示数量的管理器
 */
public class KTVBookingNotationManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked creation in instance() publishes a fully built object to
     * other threads.
     */
    public static volatile KTVBookingNotationManager sInstance;

    public HashMap<String, Integer> mNotationMap;

    static {
        a.c(-2884587448968638310L);
    }

    public KTVBookingNotationManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingNotationManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 190581)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 190581);
            return;
        }
        mNotationMap = new HashMap<>();
    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once an instance exists, and
     * the second check inside the lock stops two threads from both creating one.
     */
    public static KTVBookingNotationManager instance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingNotationManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10103242)) {
            return (KTVBookingNotationManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10103242);
        }
        if (sInstance == null) {
            synchronized (KTVBookingNotationManager.class) {
                if (sInstance == null) {
                    sInstance = new KTVBookingNotationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only drops the static reference; callers still holding the old instance keep its map, and
     * the next instance() call builds an empty one.
     */
    public synchronized void destroy(){
        sInstance = null;
    }

    /**
     * Keys that were never updated read as 0, so callers need no null handling.
     */
    public int getNotationNumber(String buttonKey) {
        Object[] args = {buttonKey};
        ChangeQuickRedirect changeQuickRedirect = KTVBookingNotationManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14439824)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14439824);
        }
        Integer ret = mNotationMap.get(buttonKey);
        if (ret == null) {
            return 0;
        }
        return ret;
    }

    public void updateNotation(String buttonKey, int notationNumber) {
        Object[] args = {buttonKey, Integer.valueOf(notationNumber)};
        ChangeQuickRedirect changeQuickRedirect = KTVBookingNotationManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15846828)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15846828);
            return;
        }
        // Negative counts are ignored and the previous value is kept; zero is stored, which
        // replaces an earlier count.
        if (notationNumber < 0) {
            return;
        }
        mNotationMap.put(buttonKey, notationNumber);
    }

}
