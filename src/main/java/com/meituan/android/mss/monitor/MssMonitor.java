/*
 * Sends the storage SDK's monitoring data through static entry points: page-view counts go through
 * a lazily built monitor service, while upload and auth timings are sent as metrics built per
 * call. All of them share the static appId, unionId and appContext. init should run before any
 * report, because getMonitor and the metric builders read appContext as they find it. appId and
 * unionId are filled from NVLinker on first monitor creation only if they are still unset.
 */
package com.meituan.android.mss.monitor;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dianping.monitor.MonitorService;
import com.dianping.monitor.impl.BaseMonitorService;
import com.dianping.monitor.impl.MetricMonitor;
import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.StringUtils;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

import java.net.URL;
import java.util.Collections;

public class MssMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int appId;
    public static String unionId;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static MonitorService monitor;

    static {
        PaladinResources.register("");
    }

    /**
     * Builds the monitor once and reuses it. Any appId or unionId set before the first call is
     * kept; later changes to appId do not reach the built monitor.
     */
    private static MonitorService getMonitor() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5626395)) {
            return (MonitorService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5626395);
        }
        if (monitor == null) {
            if (Logger2.isDebug()) {
                BaseMonitorService.DEBUG = true;
            }

            // Zero or negative counts as unset, so only a positive preset appId avoids the
            // NVLinker lookup.
            if (appId <= 0) {
                appId = NVLinker.getAppID();
            }
            if (StringUtils.isEmpty(unionId)) {
                unionId = NVLinker.getUnionID();
            }
            monitor = new BaseMonitorService(appContext, appId) {
                @Override
                protected String getUnionid() {
                    // Reads the static field on each call rather than capturing it, so later
                    // changes to unionId are reported.
                    return MssMonitor.unionId;
                }

                @Override
                public String getCommand(String requestURL) {
                    // Reduces a request URL to host plus path with the query dropped, so a URL
                    // with host h and path /p becomes "h/p". A malformed URL yields an empty
                    // command.
                    String command;
                    try {
                        URL url = new URL(requestURL);
                        command = url.getHost() + url.getPath();
                    } catch (Exception exception) {
                        command = "";
                    }
                    return command;
                }
            };
        }
        return monitor;
    }

    /**
     * Only the first context is kept, and its application context is stored rather than the
     * caller's, so later calls do nothing.
     */
    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2692169)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2692169);
            return;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void reportPageView(String tag, int weexSDKSuccess, int weexBundleSDKSuccess, int weexBundleSuccess, int weexDetail) {
        if (PatchProxy.isSupport(new Object[]{tag, weexSDKSuccess, weexBundleSDKSuccess, weexBundleSuccess, weexDetail}, null, changeQuickRedirect, 14145290)) {
            PatchProxy.accessDispatch(new Object[]{tag, weexSDKSuccess, weexBundleSDKSuccess, weexBundleSuccess, weexDetail}, null, changeQuickRedirect, 14145290);
            return;
        }
        // Only the tag, the four status counts and the configured sampling rate vary; every other
        // pv4 argument is fixed at zero or empty.
        getMonitor().pv4(0, tag, 0, 0, weexSDKSuccess, weexBundleSDKSuccess, weexBundleSuccess, weexDetail, "", "", MssCoreConfig.monitorSamplingRate);
    }

    public static void reportUpload(String location, String type, String runtime, long size, long time) {
        if (PatchProxy.isSupport(new Object[]{location, type, runtime, new Long(size), new Long(time)}, null, changeQuickRedirect, 6288028)) {
            PatchProxy.accessDispatch(new Object[]{location, type, runtime, new Long(size), new Long(time)}, null, changeQuickRedirect, 6288028);
            return;
        }
        // Delegates with networkTunnel false, so these uploads are always tagged NativeTunnel.
        reportUploadDetail(location, type, runtime, size, time, false);
    }

    /**
     * Creates a fresh metric per call under the same id that reportAuthTime uses. Tags identify
     * the upload, and each measurement is sent as a one-element list.
     */
    public static void reportUploadDetail(String location, String type, String runtime, long size, long time, boolean networkTunnel) {
        if (PatchProxy.isSupport(new Object[]{location, type, runtime, new Long(size), new Long(time), new Byte(networkTunnel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9210336)) {
            PatchProxy.accessDispatch(new Object[]{location, type, runtime, new Long(size), new Long(time), new Byte(networkTunnel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9210336);
            return;
        }
        MetricMonitor l = new MetricMonitor(387, appContext);
        l.addTags("appId", String.valueOf(appId));
        l.addTags("", location);
        l.addTags("uploadType", type);
        l.addTags("code", runtime);
        l.addTags("networkTunnel", networkTunnel ? "StaticTunnel" : "NativeTunnel");
        // The long-to-float conversion can lose precision on very large sizes or times.
        l.addValues("s3_upload_file_size", Collections.singletonList((float) size));
        l.addValues("s3_upload_response_time", Collections.singletonList((float) time));
        l.send();
    }

    public static void reportAuthTime(String location, String type, long time) {
        if (PatchProxy.isSupport(new Object[]{location, type, new Long(time)}, null, changeQuickRedirect, 8018234)) {
            PatchProxy.accessDispatch(new Object[]{location, type, new Long(time)}, null, changeQuickRedirect, 8018234);
            return;
        }
        // Shares the metric id with upload reports and is told apart by its authMode tag and the
        // s3_get_auth_time value.
        MetricMonitor l = new MetricMonitor(387, appContext);
        l.addTags("appId", String.valueOf(appId));
        l.addTags("", location);
        l.addTags("authMode", type);
        l.addValues("s3_get_auth_time", Collections.singletonList((float) time));
        l.send();
    }
}
