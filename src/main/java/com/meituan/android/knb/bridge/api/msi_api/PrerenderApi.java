/*
 * Handles the knb-scoped prerender bridge call. It turns the launch parameters into bundle info
 * and asks the prerender manager to prerender the URL in the caller's activity. Any result other
 * than CALL_SUCCESS becomes a 400 error carrying that result's message, and success replies with
 * no payload. Exceptions are logged and reported as a 500 error.
 */
package com.meituan.android.knb.bridge.api.msi_api;

import com.meituan.android.knb.bridge.api.model.PrerenderParam;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.PrerenderResult;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.e;

import java.util.Map;

import unnamed.BundleInfo3;
import unnamed.KnbRequestUtils;
import unnamed.MsiContext;
import unnamed.PrerenderManager;

/**
 * 预渲染通用桥接口
 */
public class PrerenderApi implements IMsiApi {

    @MsiApiMethod(name = "prerender", request = PrerenderParam.class, scope = "knb")
    public void prerender(PrerenderParam request, MsiContext msiContext) {
        try {
            String url = request.url;
            Map<String, String> launchParams = request.launchParams;
            BundleInfo3 bundleInfo = KnbRequestUtils.buildRequest(launchParams);
            PrerenderResult result = PrerenderManager.getInstance().prerender(msiContext.getActivity(), url, bundleInfo);
            // Only CALL_SUCCESS counts as success; every other result value is passed to the
            // caller through its message.
            if (result != PrerenderResult.CALL_SUCCESS) {
                KnbLog.warn("knb_bridge", "PrerenderApi", "预渲染通用桥调用失败");
                msiContext.onError(400, result.getMessage(), e.d(29999));
                return;
            }

            msiContext.onSuccess(null);
        } catch (Exception ex) {
            KnbLog.exception("knb_bridge", "PrerenderApi", "预渲染通用桥异常", ex);
            msiContext.onError(500, "预渲染通用桥异常", e.d(57998));
        }
    }
}
