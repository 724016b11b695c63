/*
 * Lets script pages report statistics for one API call through the bridge method pvWithParams of
 * the apiMonitor module. The call needs a context and a non-empty cmd. It is then moved onto the
 * host view's main thread, where every APIData field and the current time go to
 * UnionIdMonitor2.pv4.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.b;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MainThreadUtils;
import unnamed.ModuleContext;
import unnamed.PageComponent;
import unnamed.UnionIdMonitor2;

/**
 * 上报接口调用统计监控
 */
@PCSBModule(name = "apiMonitor")
@Keep
public class ApiMonitorModule extends PageComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1256149052009131291L);
    }

    /**
     * 上报接口调用统计监控
     * @param pcsHost 上下文 pcsHost
     * @param apiData 上报数据
     */
    @Keep
    @PCSBMethod(name = "pvWithParams")
    public void pvWithParams(final ModuleContext pcsHost, final APIData apiData) {
        // When the Robust hook in changeQuickRedirect covers this method, the call is dispatched
        // there and the body is skipped. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{pcsHost, apiData}, this, changeQuickRedirect, 6938165)) {
            PatchProxy.accessDispatch(new Object[]{pcsHost, apiData}, this, changeQuickRedirect, 6938165);
            return;
        }
        // A report with no context, no data or an empty cmd is dropped silently, and nothing tells
        // the caller.
        if (pcsHost != null && pcsHost.getContext() != null && apiData != null && !TextUtils.isEmpty(apiData.cmd)) {
            MainThreadUtils.postOrRunOnViewMain(((b) this.host), new Runnable() {
                @Override
                public void run() {
                    // uploadSample is sent as a whole percentage: 1.0 becomes 100, and 0.255
                    // becomes 25 because the int cast truncates.
                    UnionIdMonitor2.getInstance(pcsHost.getContext()).pv4(System.currentTimeMillis(), apiData.cmd,
                            apiData.network, apiData.tunnel, apiData.code, apiData.requestBytes, apiData.responseBytes,
                            apiData.responseTime, apiData.ip, apiData.extend, (int) (apiData.uploadSample * 100));
                }
            });
        }
    }

    @PCSModel
    @Keep
    public static class APIData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cmd;
        public int responseTime;
        public int code;
        public int network;
        public int tunnel;
        public int requestBytes;
        public int responseBytes;
        public String ip;
        public float uploadSample;
        public String extend;

        public APIData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2245520)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2245520);
                return;
            }
            // Fields the caller leaves out keep these defaults. cmd stays null, so a report
            // without it is never sent.
            network = 0;
            tunnel = 0;
            requestBytes = 0;
            responseBytes = 0;
            ip = "";
            uploadSample = 1f;
            extend = "";
        }
    }
}
