/*
 * Response holder with two integer ratings, benchmarkLevel and modelLevel. No code here fills or
 * limits them.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class DeviceBenchmarkInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int benchmarkLevel;

    public int modelLevel;

    static {
        Paladin.record(-2404676820031834747L);
    }
}
