/*
 * Holds a prefetch failure as a code and message pair, with two predefined code strings for the
 * cases where nothing was prefetched and where the request failed.
 */
package com.meituan.android.mrn.prefetch;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class Error {
    public static final String NO_PREFETCH = "-1";
    public static final String REQUEST_FAIL = "-2";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are public and can be changed after construction.
     */
    public String code;
    public String message;

    static {
        Paladin.trace(-2946503916710825593L);
    }

    public Error(String code, String message) {
        Object[] args = {code, message};
        ChangeQuickRedirect redirect = Error.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5132629)) {
            PatchProxy.accessDispatch(args, this, redirect, 5132629);
            return;
        }
        this.code = code;
        this.message = message;
    }
}
