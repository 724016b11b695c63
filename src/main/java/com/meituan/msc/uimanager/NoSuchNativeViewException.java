package com.meituan.msc.uimanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Exception thrown when a view manager attempts to operate on a native view that doesn't exist.
 */
public class NoSuchNativeViewException extends IllegalViewOperationException {
    /**
     * NoSuchNativeViewException only has the message constructor, so getView() always returns null
     * unless a PatchProxy replacement sets mView.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4347037472272532114L);
    }

    public NoSuchNativeViewException(String message) {
        super(message);
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = NoSuchNativeViewException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14870053)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14870053);
        }
    }
}
