/*
 * Sends MSI execution timings to the MRN dashboard as one value per costMetrics key, tagged with
 * bundle name, version and jsExecuteKey.
 */
package com.meituan.android.mrn.prefetch.msiExecute;

import android.text.TextUtils;

import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.prefetch.jsExecute.JSExecuteBaseMonitor;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

public class MSIExecuteMonitor extends JSExecuteBaseMonitor {
     static {
        Paladin.record(2152063025751677829L);
    }

    public static void reportResponseProcessMSIExecCost(String bundleName, String version, String jsExecuteKey, Map<String, Float> costMetrics) {
        MRNDashboard dashboard = MRNDashboard.newInstance();
        dashboard.appendBundleName(bundleName);
        dashboard.appendVersion(version);
        // A null or empty key is tagged "unKnown" so the tag always has a value.
        dashboard.appendTag("jsExecuteKey", TextUtils.isEmpty(jsExecuteKey) ? "unKnown" : jsExecuteKey);
        dashboard.sendKVMap(costMetrics);
    }
}
