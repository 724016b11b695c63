/*
 * Holds two process-wide lists of Runnable callbacks, one for a main back event and one for a
 * submit back event, and runs them on demand. Register appends to a list, unregister removes one
 * entry, and dispatch runs every entry in registration order on the calling thread. The lists are
 * static and never cleared here, so a callback stays registered until it is unregistered.
 */
package com.meituan.android.pin.bosswifi.adaptor;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class ActivityEventManager {

    // Robust hot-patch hook: each method first offers the call to a loaded patch
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(7234394472737623388L);
    }

    /**
     * CopyOnWriteArrayList lets dispatch iterate over a snapshot, so a runnable that unregisters
     * itself or registers another during dispatch does not throw ConcurrentModificationException,
     * and the change only applies to the next dispatch.
     */
    public static final CopyOnWriteArrayList<Runnable> mainBackRunners = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<Runnable> submitBackRunners = new CopyOnWriteArrayList<>();

    public static void registerMainBack(@NonNull Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14697040)) {
            PatchProxy.accessDispatch(args, null, redirect, 14697040);
            return;
        }
        // Duplicates are kept, so registering the same runnable twice makes it run twice per
        // dispatch.
        mainBackRunners.add(runnable);
    }

    public static void unregisterMainBack(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13674836)) {
            PatchProxy.accessDispatch(args, null, redirect, 13674836);
            return;
        }
        // Removes only the first entry that matches by equals, and a runnable that was never
        // registered is ignored.
        mainBackRunners.remove(runnable);
    }

    public static void dispatchMainBack() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12512841)) {
            PatchProxy.accessDispatch(args, null, redirect, 12512841);
            return;
        }
        for (Runnable runnable : mainBackRunners) {
            // An exception from one runnable propagates out, and the remaining runnables in this
            // pass are not run.
            runnable.run();
        }
    }

    public static void registerSubmitBack(@NonNull Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15542821)) {
            PatchProxy.accessDispatch(args, null, redirect, 15542821);
            return;
        }
        submitBackRunners.add(runnable);
    }

    public static void unregisterSubmitBack(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14034666)) {
            PatchProxy.accessDispatch(args, null, redirect, 14034666);
            return;
        }
        // Same rules as the main list: one occurrence is removed per call, and unknown runnables
        // are ignored.
        submitBackRunners.remove(runnable);
    }

    public static void dispatchSubmitBack() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 132686)) {
            PatchProxy.accessDispatch(args, null, redirect, 132686);
            return;
        }
        for (Runnable runnable : submitBackRunners) {
            runnable.run();
        }
    }

}
