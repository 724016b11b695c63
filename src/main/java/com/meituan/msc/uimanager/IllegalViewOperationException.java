/*
 * Signals a view operation that JS-driven code requested but the native side cannot carry out. It
 * can optionally carry the View involved, which handlers read back through getView.
 */
package com.meituan.msc.uimanager;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.msc.jse.bridge.JSApplicationCausedNativeException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Exception thrown when a view manager encounters an invalid view operation.
 */
public class IllegalViewOperationException extends JSApplicationCausedNativeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1435539398684466658L);
    }

    /**
     * Set only by the three-argument constructor. It stays null for the message-only constructor,
     * or when a registered patch takes over that constructor.
     */
    @Nullable
    public View mView;

    public IllegalViewOperationException(String message) {
        super(message);
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = IllegalViewOperationException.changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the patch runs after
        // super(message); the constructor has no other work of its own.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11365076)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11365076);
        }
    }

    public IllegalViewOperationException(String message, @Nullable View view, Throwable cause) {
        super(message, cause);
        Object[] objArr = {message, view, cause};
        ChangeQuickRedirect changeQuickRedirect = IllegalViewOperationException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4019597)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4019597);
        } else {
            this.mView = view;
        }
    }

    @Nullable
    public View getView() {
        return this.mView;
    }
}
