/*
 * Implements the retrofit ColorInterval listener interface, but declares nothing beyond the patch
 * redirect field and a static Paladin record call.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.ext.ColorInterval;

public class ColorIntervalListenerImpl implements ColorInterval.ColorIntervalListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7644470890079165849L);
    }
}
