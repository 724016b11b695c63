/*
 * Supplies the two RxJava schedulers the code uses: ui() gives the Android main-thread scheduler
 * and io() gives the shared I/O scheduler from Schedulers. getInstance lazily creates one shared
 * object. The constructor is public, so other instances can exist, but they behave the same
 * because neither method reads any instance state. Each method first defers to PatchProxy when a
 * patch is registered.
 */
package com.meituan.epassport.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实现{@link BaseSchedulerProvider}
 */
public class SchedulerProvider implements BaseSchedulerProvider
{
    /**
     * Hook consulted by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the shared instance; it stays null until getInstance is first called.
     */
    private static SchedulerProvider INSTANCE;

    public SchedulerProvider()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91cc81cee9363535a6a34101ebf0f599", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91cc81cee9363535a6a34101ebf0f599", new Class[0], Void.TYPE);
        }
    }

    public static SchedulerProvider getInstance()
    {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6fc8009293d97a75a719dae018754e82", 4611686018427387904L, new Class[0], SchedulerProvider.class)) {
            return (SchedulerProvider)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6fc8009293d97a75a719dae018754e82", new Class[0], SchedulerProvider.class);
        }
        // Created on the first call; later calls return the same object.
        if (INSTANCE == null) {
            INSTANCE = new SchedulerProvider();
        }
        return INSTANCE;
    }

    @Override
    public Scheduler ui()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8aedd5f9ec2ec30fa608f49c0360dab9", 4611686018427387904L, new Class[0], Scheduler.class)) {
            return (Scheduler)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8aedd5f9ec2ec30fa608f49c0360dab9", new Class[0], Scheduler.class);
        }
        // Work observed on this scheduler runs on the Android main thread, where views may be
        // updated.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7ed8635f942dd6df9565946f49df323", 4611686018427387904L, new Class[0], Scheduler.class)) {
            return (Scheduler)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7ed8635f942dd6df9565946f49df323", new Class[0], Scheduler.class);
        }
        // Backed by a pool of threads meant for blocking work such as network or disk access.
        return Schedulers.io();
    }
}
