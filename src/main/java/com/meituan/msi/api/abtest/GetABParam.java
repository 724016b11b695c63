/*
 * Request for an A/B experiment lookup: the experiment key and an optional platform string, whose
 * checker annotation lists arena, halo and haima.
 */
package com.meituan.msi.api.abtest;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetABParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 实验key
    public String key;
    // 实验平台
    @MsiParamChecker(in = {"arena", "halo", "haima"})
    public String platform;

    static {
        Paladin.record(89115620740816611L);
    }
}
