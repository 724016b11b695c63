/*
 * Forwards a Hades business report with nine arguments to HadesReporter.reportHadesBiz, unless
 * PatchProxy dispatches the call through changeQuickRedirect first.
 */
package com.meituan.android.qqclue.dyadapter;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.qqclue.baselib.HadesReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class QQReportAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(3069601630072882198L);
    }

    public static void reportHadesBiz(String deviceType, String serviceName, String category, String bizName, String messageId, Map<String, Object> metricsData, boolean isLocal, String configTag, boolean isWeb) {
        // The two boolean flags are boxed as Byte values for the Object array, with true giving 1
        // and false giving 0. For example, isLocal=true and isWeb=false become 1 and 0, while
        // HadesReporter still receives the original booleans.
        Object[] args = {deviceType, serviceName, category, bizName, messageId, metricsData, new Byte(isLocal ? (byte) 1 : (byte) 0), configTag,
                new Byte(isWeb ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = QQReportAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7368457)) {
            PatchProxy.accessDispatch(args, null, redirect, 7368457);
            return;
        }
        HadesReporter.reportHadesBiz(deviceType, serviceName, category, bizName, messageId, metricsData, isLocal, configTag, isWeb);
    }
}
