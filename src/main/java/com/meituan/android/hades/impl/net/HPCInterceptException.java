/*
 * Exception type that HadesUrlControlInterceptor throws when it blocks a request, so callers can
 * tell a blocked request apart from other I/O failures.
 */
package com.meituan.android.hades.impl.net;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

@Keep
public class HPCInterceptException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8838241669534328663L);
    }

    public HPCInterceptException() {
    }

    /**
     * Each constructor calls super first, so message and cause are set before any patch dispatch;
     * the no-argument form leaves both null.
     */
    public HPCInterceptException(String message) {
        super(message);
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 11244551)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 11244551);
        }
    }

    public HPCInterceptException(String message, Throwable cause) {
        super(message, cause);
        if (PatchProxy.isSupport(new Object[]{message, cause}, this, changeQuickRedirect, 15757452)) {
            PatchProxy.accessDispatch(new Object[]{message, cause}, this, changeQuickRedirect, 15757452);
        }
    }

    public HPCInterceptException(Throwable cause) {
        super(cause);
        if (PatchProxy.isSupport(new Object[]{cause}, this, changeQuickRedirect, 12809429)) {
            PatchProxy.accessDispatch(new Object[]{cause}, this, changeQuickRedirect, 12809429);
        }
    }
}
