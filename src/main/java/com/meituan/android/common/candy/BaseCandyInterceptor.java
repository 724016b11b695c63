/*
 * Holds a CandyVersion and an optional IWhiteListFilter for the older interceptor API. Unless
 * PatchProxy takes over construction, the constructor sets version to Ver1_0 and filter to null.
 */
package com.meituan.android.common.candy;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class BaseCandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CandyVersion version;
    public IWhiteListFilter filter;

    static {
        PaladinResources.register("5040f632eb535c12de1239823916a834");
    }

    public BaseCandyInterceptor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13021003)) {
            PatchProxy.accessDispatch(args, this, redirect, 13021003);
            // The early return skips the default field setup, so a patched constructor has to set
            // version and filter itself.
            return;
        }
        this.version = CandyVersion.Ver1_0;
        this.filter = null;
    }

    public CandyVersion setVersion(CandyVersion version) {
        return null;
    }

    public void setWhiteListFilter(IWhiteListFilter filter) {
    }
}
