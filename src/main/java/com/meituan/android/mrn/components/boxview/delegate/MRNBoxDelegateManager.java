/*
 * Lazily creates one shared manager that holds the box delegate, which defaults to MRNBoxDelegate.
 * getInstance uses double-checked locking on the class, and callers reach the delegate through
 * getDelegate.
 */
package com.meituan.android.mrn.components.boxview.delegate;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNBoxDelegateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6632646173075464094L);
    }

    /**
     * Volatile so that a thread which skips the lock still sees a fully built instance.
     */
    public volatile static MRNBoxDelegateManager mInstance;
    /**
     * Public and non-final, so it can be swapped for another delegate; getDelegate returns
     * whatever it holds, null included.
     */
    public IMRNBoxDelegate mrnBoxDelegate;

    public MRNBoxDelegateManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9653016)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9653016);
            return;
        }
        mrnBoxDelegate = new MRNBoxDelegate();
    }

    public static MRNBoxDelegateManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3461726)) {
            return (MRNBoxDelegateManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3461726);
        }
        if (mInstance == null) {
            synchronized (MRNBoxDelegateManager.class) {
                if (mInstance == null) {
                    mInstance = new MRNBoxDelegateManager();
                }
            }
        }
        return mInstance;
    }

    public IMRNBoxDelegate getDelegate() {
        return mrnBoxDelegate;
    }
}
