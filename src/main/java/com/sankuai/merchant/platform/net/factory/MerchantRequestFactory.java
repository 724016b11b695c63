/*
 * Builds the executor for merchant requests: each call wraps the given MerchantRequest in a new
 * MerchantCallTask, and RequestFactoryRegistry holds one instance of this factory under the key
 * "merchant".
 */
package com.sankuai.merchant.platform.net.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.adapter.MerchantCallTask;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.net.request.RequestExecutor;

public class MerchantRequestFactory implements RequestFactory<MerchantRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("45267b9b046f9504a10666cac7a01ca3");
    }

    @Override
    public RequestExecutor create(MerchantRequest request) {
        Object[] os = {request};
        ChangeQuickRedirect changeQuickRedirect = MerchantRequestFactory.changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the patch's result is returned and no
        // task is built here.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "62cbe01c85a6f8c19b688cc4b2e36221",
                4611686018427387904L)) {
            return (RequestExecutor) PatchProxy.accessDispatch(os, this,
                    changeQuickRedirect, false, "62cbe01c85a6f8c19b688cc4b2e36221");
        }
        // The diamond infers the task's type arguments from the request, and a fresh task is
        // created for every call.
        return new MerchantCallTask<>(request);
    }
}
