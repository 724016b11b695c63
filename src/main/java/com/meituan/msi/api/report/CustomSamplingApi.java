/*
 * Handles the customSampling call by turning the request's per-API rates into a map keyed by
 * DefaultReportContext.getSamplingKey(scope, name) and passing it, with the general rate, to the
 * container's report context; success is sent whenever a request is present.
 */
package com.meituan.msi.api.report;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.context.ReportContext;
import com.meituan.msi.defaultcontext.DefaultReportContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CustomSamplingApi implements IMsiApi {

    static {
        Paladin.record("eadcc4d80760a0352377446133d469b3");
    }

    @MsiApiMethod(name = "customSampling", request = SamplingParam.class)
    public void customSampling(SamplingParam param, ApiContext context) {
        Object[] args = new Object[]{param, context};
        // When a patch is registered for this method, it runs in place of the body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7614269)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7614269);
            return;
        }

        // per-API sampling rates keyed by scope and name
        HashMap<String, Integer> apiSamplingMap = new HashMap<>();
        // A null list leaves the map empty; a repeated scope and name pair keeps the later rate.
        if (param.apiSampling != null) {
            for (SamplingParam.ApiSampling apiSampling : param.apiSampling) {
                apiSamplingMap.put(DefaultReportContext.getSamplingKey(apiSampling.scope, apiSampling.name), apiSampling.sampleRate);
            }
        }

        ApiRequest request = context.request;

        // Without a request, no success or failure callback is sent.
        if (request != null) {
            ReportContext bridge = request.getContainerContext().getReportContext();
            // Other report contexts ignore the rates, yet the call still succeeds.
            if (bridge instanceof DefaultReportContext) {
                ((DefaultReportContext) bridge).setSamplingRates(param.generalRate, apiSamplingMap);
            }

            context.onSuccess(null);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
