/*
 * Answers swimlane queries by passing the request URL, together with the application context,
 * through ContextHelper.passThrough and returning the result in response.url. The sync and async
 * entry points share resolveSwimlane: the sync form returns the response without touching the
 * callback, while the async form hands it to onSuccess. Neither form reports an error through the
 * callback.
 */
package com.meituan.msi.api.impl.swimlane;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.swimlane.GetSwimlaneRequest;
import com.meituan.msi.api.swimlane.GetSwimlaneResponse;
import com.meituan.msi.api.swimlane.IGetSwimlaneApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppContext;
import unnamed.ContextHelper;
import unnamed.MsiCallback;

public class GetSwimlaneApi implements IGetSwimlaneApi {
    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-5858536921301586568L);
    }

    @Override
    @MsiApiDefaultImpl
    public GetSwimlaneResponse getSwimlaneSync(GetSwimlaneRequest request, MsiCallback msiCallback) {
        Object[] args = {request, msiCallback};
        ChangeQuickRedirect redirect = GetSwimlaneApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8123792)) {
            return (GetSwimlaneResponse) PatchProxy.accessDispatch(args, this, redirect, 8123792);
        }
        return resolveSwimlane(request);
    }

    @Override
    @MsiApiDefaultImpl
    public void getSwimlane(GetSwimlaneRequest request, MsiCallback msiCallback) {
        Object[] args = {request, msiCallback};
        ChangeQuickRedirect redirect = GetSwimlaneApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6611218)) {
            PatchProxy.accessDispatch(args, this, redirect, 6611218);
            return;
        }
        // Always reports success; any exception thrown while resolving propagates instead of
        // reaching onError.
        msiCallback.onSuccess(resolveSwimlane(request));
    }

    /**
     * Builds a new response on each call, so nothing is cached between requests.
     */
    private GetSwimlaneResponse resolveSwimlane(GetSwimlaneRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = GetSwimlaneApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15756652)) {
            return (GetSwimlaneResponse) PatchProxy.accessDispatch(args, this, redirect, 15756652);
        }
        // The request's url is handed to passThrough as it is, and its result becomes
        // response.url.
        String tag = ContextHelper.passThrough(AppContext.getContext(), request.url);
        GetSwimlaneResponse response = new GetSwimlaneResponse();
        response.url = tag;
        return response;
    }
}
