/*
 * Holds timing for one API call, identified by name and scope; MRNApiHookResult creates it in
 * setStartTime and then fills in startTime and cost.
 */
package com.meituan.android.mrn.msi;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MSI 耗时
 * msi使用
 */
@Keep
public class MRNMsiApiStepInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String apiName;
    public String scope;

    /**
     * cost is a completion time minus startTime, in the same clock units, and stays 0 until
     * MRNApiHookResult records a completion.
     */
    public long startTime;
    public long cost;

    static {
        a.c(7269022258672020745L);
    }

    public MRNMsiApiStepInfo(String apiName, String scope) {
        Object[] args = {apiName, scope};
        ChangeQuickRedirect redirect = MRNMsiApiStepInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10679142)) {
            PatchProxy.accessDispatch(args, this, redirect, 10679142);
            return;
        }
        this.apiName = apiName;
        this.scope = scope;
    }
}
