/*
 * Holds the arguments of the ffpAddCustomDetails MSI call; the MsiParamChecker annotations declare
 * which fields are required and which values stepLevel may take, and toString feeds the debug log
 * in the API.
 */
package com.meituan.android.common.weaver.impl.msi;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class FFPAddCustomDetailsParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8791655911082208512L);
    }

    public String pagePath;

    @MsiParamChecker(required = true)
    public long timestamp;

    /**
     * All three levels pass the checker, but addStep acts only on ONLINE_METRICS; other levels end
     * in success with nothing woven.
     */
    @MsiParamChecker(in={"ONLINE_METRICS", "ONLINE_TRACE", "OFFLINE_TRACE"})
    public String stepLevel;

    /**
     * Typed as Object; the API itself rejects anything but a non-empty Map.
     */
    @MsiParamChecker(required = true)
    public Object customDetails;

    @Override
    @NonNull
    public String toString() {
        final Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15045840)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15045840);
        }
        return "{pagePath: " + pagePath + ", timestamp: " + timestamp + ", stepLevel: " + stepLevel + ", customDetails: " + customDetails + "}";
    }

}
