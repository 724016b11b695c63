/*
 * Carries the result of a successful request to response plugins. It wraps an existing
 * ContainerParams and forwards its queries, and it adds the request JSON and the response JSON. It
 * is the ResponseInfo type accepted by ResponsePlugin.onResponseSuccess and
 * MAPIResponsePlugin.onMAPIResponseSuccess, and it mirrors ContainerResponseFailParams with a
 * response body in place of ErrorInfo.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;
import com.meituan.doraemonpluginframework.sdk.contract.RequestContracts.ResponseInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ContainerResponseSuccessParams extends ProxyContainerParams implements ResponseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("7f230a66287bb9cd50ddf14383aa4bcd");
    }
    /**
     * This field is separate from the wrapped params, so the inherited getRequestParams() does not
     * return it; only toString here reads it.
     */
    private JSONObject requestParams;
    private JSONObject responseParams;

    public ContainerResponseSuccessParams(ContainerParams containerParams, JSONObject requestParams, JSONObject responseParams) {
        super(containerParams);
        // Robust hot-fix dispatch
        Object[] args = {containerParams, requestParams, responseParams};
        ChangeQuickRedirect redirect = ContainerResponseSuccessParams.changeQuickRedirect;
        // If a patch takes over this constructor, the early return skips both assignments, and the
        // fields stay null unless the patch sets them.
        if (PatchProxy.isSupport(args, this, redirect, false, "72e54d59f7dd7cae258fc52872a2e320",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "72e54d59f7dd7cae258fc52872a2e320");
            return;
        }
        this.requestParams = requestParams;
        this.responseParams = responseParams;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ContainerResponseSuccessParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "983ede65937378655074846f3e58e562",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "983ede65937378655074846f3e58e562");
        }
        // Null fields print as the text null, because string concatenation converts them that way.
        return "ContainerResponseSuccessParams{" +
                "requestParamsJSONObject=" + requestParams +
                ", responseJSONObject=" + responseParams +
                '}';
    }
}
