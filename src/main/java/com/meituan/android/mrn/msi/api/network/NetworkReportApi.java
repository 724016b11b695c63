/*
 * Exposes one MRN-scoped bridge method that hands a request's unique id and end timestamp to the
 * shared NetWorkReportManager instance, then reports success with no data. Success is sent as soon
 * as the manager call returns, and no result from the manager reaches the caller.
 */
package com.meituan.android.mrn.msi.api.network;

import com.meituan.android.mrn.monitor.network.NetWorkReportManager;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.network.bean.NetworkEndReportParam;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MsiContext;

public class NetworkReportApi extends BaseMrnMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(1900902012422867863L);
    }

    @MsiApiMethod(name = "networkEndReport", request = NetworkEndReportParam.class, scope = "mrn")
    public void networkEndReport(NetworkEndReportParam param, MsiContext context){
        Object[] args = {param, context};
        ChangeQuickRedirect redirect = NetworkReportApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 263295)) {
            PatchProxy.accessDispatch(args, this, redirect, 263295);
            return;
        }
        // The timestamp is passed on as the string received; nothing is parsed or checked here.
        NetWorkReportManager.getInstance().netWorkEndReport(param.uniqueId, param.endTimeStamp);
        context.onSuccess(null);
    }
}
