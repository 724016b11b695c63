/*
 * An IOException that carries a numeric code alongside its reason text. Code that reports failures
 * through I/O-style throws clauses can pass it on, and callers can read both values through the
 * getters.
 */
package com.sankuai.meituan.mapsdk.mapcore.net;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public final class BusinessException extends IOException {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2040408236075482746L);
    }

    public int code;

    public String reason;

    /**
     * super(reason) sets the exception message. The code and reason fields are assigned only when
     * PatchProxy does not take the call; otherwise they keep 0 and null.
     */
    public BusinessException(int code, String reason) {
        super(reason);
        Object[] objArr = {Integer.valueOf(code),reason};
        ChangeQuickRedirect changeQuickRedirect = BusinessException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8257701)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8257701);
            return;
        }
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
