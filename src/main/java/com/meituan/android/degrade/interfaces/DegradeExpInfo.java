/*
 * Pairs an experiment name with an experiment type string; ARENA_TYPE and HORN_TYPE name two type
 * values. The constructor stores both arguments as given unless a hot patch handles the call.
 */
package com.meituan.android.degrade.interfaces;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DegradeExpInfo {
    public static final String ARENA_TYPE = "arena";
    public static final String HORN_TYPE = "horn";
    // hot-patch hook; when a patch supports a method, the call is dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;

    public String expName;
    /**
     * Not checked against ARENA_TYPE or HORN_TYPE; any string, including null, is stored
     * unchanged.
     */
    public String expType;

    static {
        Paladin.record(6804525095058421260L);
    }

    public DegradeExpInfo(String expName, String expType) {
        Object[] args = {expName, expType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10550838)) {
            PatchProxy.accessDispatch(args, this, redirect, 10550838);
            return;
        }
        this.expName = expName;
        this.expType = expType;
    }
}
