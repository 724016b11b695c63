/*
 * Defines an unchecked exception that can carry a message, a cause, or both. Each constructor
 * except the no-argument one first builds the exception through super. It then asks PatchProxy
 * whether a redirect is registered under its numeric id in the shared static changeQuickRedirect.
 * If one is, it hands its arguments to that redirect and returns.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EGLConfigException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("733323d4996cc2e41529d41658039d49");
    }

    public EGLConfigException() {

    }

    public EGLConfigException(String s) {
        super(s);
        Object[] os = {s};
        ChangeQuickRedirect changeQuickRedirect = EGLConfigException.changeQuickRedirect;
        // os packs the constructor arguments in declaration order, and the number is this
        // overload's own id, different in each constructor.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4608189)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4608189);
            return;
        }
    }

    public EGLConfigException(String s, Throwable throwable) {
        super(s, throwable);
        Object[] os = {s, throwable};
        ChangeQuickRedirect changeQuickRedirect = EGLConfigException.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6041678)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6041678);
            return;
        }
    }

    public EGLConfigException(Throwable throwable) {
        super(throwable);
        Object[] os = {throwable};
        ChangeQuickRedirect changeQuickRedirect = EGLConfigException.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1160511)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1160511);
            return;
        }
    }
}
