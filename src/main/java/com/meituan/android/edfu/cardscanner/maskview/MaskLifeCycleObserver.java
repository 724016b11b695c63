/*
 * Lifecycle observer with one method for each lifecycle event, each bound by an OnLifecycleEvent
 * annotation so the lifecycle library calls it when the owner reaches that event. Each handler
 * body only checks PatchProxy for a replacement and otherwise does nothing. The class therefore
 * serves as a base whose subclasses override just the events they need, as BaseMaskView does with
 * onResume.
 */
package com.meituan.android.edfu.cardscanner.maskview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaskLifeCycleObserver implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a9e92a4a441e8cefa717dd3aaf4fd492");
    }

    /**
     * ON_CREATE is the first event an observer can receive.
     */
    @OnLifecycleEvent(a = Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "054f00d2e99fb4e3ed908bba57affb7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "054f00d2e99fb4e3ed908bba57affb7c");
        }
    }

    /**
     * This is the one event that BaseMaskView's anonymous subclass overrides, so that its
     * onResumeView runs.
     */
    @OnLifecycleEvent(a = Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0407d940002ba6c62ffcae61166c8672", 4611686018427387904L)) {
            // Nothing follows the dispatch, so without a patch this base handler has no effect.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0407d940002ba6c62ffcae61166c8672");
        }
    }

    /**
     * ON_START arrives between ON_CREATE and ON_RESUME, and again after each ON_STOP when the
     * owner comes back.
     */
    @OnLifecycleEvent(a = Lifecycle.Event.ON_START)
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e5fd03bd6a879a9dcc7369ab4ae2e691", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e5fd03bd6a879a9dcc7369ab4ae2e691");
        }
    }

    /**
     * ON_PAUSE comes before ON_STOP; it is empty here, so pausing triggers nothing unless a
     * subclass overrides it.
     */
    @OnLifecycleEvent(a = Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81a3b35695be3aa1ceadd141af23383d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81a3b35695be3aa1ceadd141af23383d");
        }
    }

    /**
     * ON_STOP follows ON_PAUSE; it is empty here, like the other base handlers.
     */
    @OnLifecycleEvent(a = Lifecycle.Event.ON_STOP)
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd159a822698be1fe9877fb06eb93969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd159a822698be1fe9877fb06eb93969");
        }
    }

    /**
     * ON_DESTROY is the last event; the lifecycle sends no more events after it.
     */
    @OnLifecycleEvent(a = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26697811a237a5ea797e46af99deb476", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26697811a237a5ea797e46af99deb476");
        }
    }
}
