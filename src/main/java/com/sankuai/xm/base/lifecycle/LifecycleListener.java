/*
 * Holds a target object and supplies empty callbacks for each lifecycle stage, so subclasses
 * override only the stages they need; onDestroy drops the target reference.
 */
package com.sankuai.xm.base.lifecycle;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleListener<T> implements ILifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T mTarget;

    static {
        a.c(1680424588715067144L);
    }

    public LifecycleListener(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = LifecycleListener.changeQuickRedirect;
        // When PatchProxy reports a dispatch for this constructor, that path runs instead and
        // mTarget is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3455407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3455407);
        } else {
            this.mTarget = t;
        }
    }

    /**
     * Returns null once onDestroy has run.
     */
    public T getTarget() {
        return this.mTarget;
    }

    @Override // com.sankuai.xm.base.lifecycle.ILifecycleListener
    public void onCreate(Context context) {
    }

    @Override // com.sankuai.xm.base.lifecycle.ILifecycleListener
    public void onDestroyView(Context context) {
    }

    /**
     * Overrides must call super so the target reference is cleared; after that, getTarget returns
     * null.
     */
    @Override
    @CallSuper
    public void onDestroy(Context context) {
        this.mTarget = null;
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }
}
