/*
 * Carries the result of a failed request to response plugins. It wraps an existing
 * ContainerParams, so page, context and bundle queries pass through to it, and it adds the request
 * JSON and the failure's ErrorInfo. It is the RequestInfo type accepted by
 * ResponsePlugin.onResponseFail and MAPIResponsePlugin.onMAPIResponseFail.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;
import com.meituan.doraemonpluginframework.sdk.contract.RequestContracts.ErrorInfo;
import com.meituan.doraemonpluginframework.sdk.contract.RequestContracts.RequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ContainerResponseFailParams extends ProxyContainerParams implements RequestInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("51c14f7391e5fde51b0233de5fbac64e");
    }
    /**
     * This field is kept apart from the wrapped params: the inherited getRequestParams() still
     * answers from the wrapped object, and only toString in this class reads this field.
     */
    private JSONObject requestParams;
    private ErrorInfo netFailInfo;

    public ContainerResponseFailParams(ContainerParams containerParams, JSONObject requestParams, ErrorInfo netFailInfo) {
        // Java requires the proxy constructor, with its own patch check, to run first, before this
        // class's check.
        super(containerParams);
        // Robust hot-fix dispatch
        Object[] args = {containerParams, requestParams, netFailInfo};
        ChangeQuickRedirect redirect = ContainerResponseFailParams.changeQuickRedirect;
        // When a patch is registered for this constructor, accessDispatch runs it and returns
        // early, which leaves both fields null unless the patch sets them.
        if (PatchProxy.isSupport(args, this, redirect, false, "b9ff9d0ae88f3f8d1344eb183c8f00cb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b9ff9d0ae88f3f8d1344eb183c8f00cb");
            return;
        }
        this.requestParams = requestParams;
        this.netFailInfo = netFailInfo;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ContainerResponseFailParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e08e88ba9c21f61e689a42f69d9451ff",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "e08e88ba9c21f61e689a42f69d9451ff");
        }
        return "ContainerResponseFailParams{" +
                "requestParamsJSONObject=" + requestParams +
                ", netFailInfo=" + netFailInfo +
                '}';
    }
}
