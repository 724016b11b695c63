/*
 * Base for panel controllers. It keeps the Context passed at construction, exposes it through
 * getContext, and offers a debug log helper that forwards to UILog.d. Teardown goes through
 * performDestroy, which subclasses cannot override and which calls the overridable onDestroy hook;
 * the base hook does nothing unless redirected. Each method except getContext first checks
 * PatchProxy.isSupport and runs PatchProxy.accessDispatch instead when a replacement is
 * registered.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UILog;

public abstract class Controller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor and never changed afterwards.
     */
    private Context mContext;

    public Controller(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "03e4c1dd59f6869c71429355115ae40e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "03e4c1dd59f6869c71429355115ae40e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
    }

    /**
     * Final, so each controller's teardown enters here and reaches subclass cleanup only through
     * onDestroy.
     */
    public final void performDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83944130ab5c90356aa9ea73ee025220", 4611686018427387904L, new Class[0], Void.TYPE)) {
            onDestroy();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83944130ab5c90356aa9ea73ee025220", new Class[0], Void.TYPE);
        }
    }

    /**
     * Subclasses override this to release their own resources when performDestroy runs.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6589f2c25ea238c69cc05ae08e4cd14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6589f2c25ea238c69cc05ae08e4cd14", new Class[0], Void.TYPE);
        }
    }

    public final Context getContext() {
        return this.mContext;
    }

    public void log(String message) {
        if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "15a7bc27099dcadd087508035ed248d0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            UILog.d(message);
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "15a7bc27099dcadd087508035ed248d0", new Class[]{String.class}, Void.TYPE);
        }
    }
}
