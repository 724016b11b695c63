/*
 * Lazily creates one static MetricBuilder for prefetch metrics, using the app id from AppProvider
 * and the device's local OneId, and on every request stamps it with app id, app version, platform,
 * OS release and build type tags before returning it.
 */
package com.meituan.android.mrn.prefetch;

import android.content.Context;
import android.os.Build;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MetricBuilder;

public class PrefetchMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int appId;

    static {
        a.c(-9201336123833534286L);
    }

    public static MetricBuilder monitorService;

    public static MetricBuilder getService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9334235)) {
            return (MetricBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9334235);
        }
        // Built only on the first call; later calls reuse it, so their Context is used only for
        // the tags. appId falls back to -1 when there is no app provider.
        if (monitorService == null) {
            IAppProvider iAppProvider = AppProvider.instance();
            appId = iAppProvider != null ? iAppProvider.getAppId() : -1;
            monitorService = new MetricBuilder(appId, context, OneIdHandler.getInstance(context).getLocalOneId());
        }
        // The tags are re-added on every call, including when the cached builder is reused.
        monitorService.addTags("appId", String.valueOf(appId));
        monitorService.addTags("app_version", obtainAppVersion(context));
        monitorService.addTags("platform", "android");
        monitorService.addTags("system_version", Build.VERSION.RELEASE);
        monitorService.addTags("build", Environments.isDebugState(context) ? "Debug" : "Release");
        return monitorService;
    }

    /**
     * Returns an empty string when the context is null or the package lookup throws.
     */
    private static String obtainAppVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7383587)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7383587);
        }
        if (context == null) {
            return "";
        }
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Exception e) {
        }
        return appVersion;
    }
}
