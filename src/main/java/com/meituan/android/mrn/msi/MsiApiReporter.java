/*
 * Sends one metric saying whether an MSI manager got a live activity at construction time.
 */
package com.meituan.android.mrn.msi;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiApiReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_MSI_API_ACTIVITY_AVAILABLE = "msi_api_activity_available";

    static {
        a.c(3608218056991821130L);
    }

    public static void reportMsiApiActivityAvailable(boolean isActivityAvailable, MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isActivityAvailable ? (byte) 1 : (byte) 0), bundle}, null, changeQuickRedirect,
                14399111)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isActivityAvailable ? (byte) 1 : (byte) 0), bundle}, null, changeQuickRedirect
                    , 14399111);
        } else {
            // The value is 1.0 for available and 0.0 otherwise, tagged with the bundle under
            // KEY_MSI_API_ACTIVITY_AVAILABLE, so averaging the metric gives the available share.
            MRNDashboard.newInstance()
                    .appendBundle(bundle)
                    .sendKV(KEY_MSI_API_ACTIVITY_AVAILABLE, isActivityAvailable ? 1.0f : 0.0f);
        }
    }
}
