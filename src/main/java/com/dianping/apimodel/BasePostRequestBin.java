/*
 * Builds a POST data request for subclasses that supply a URL and a parameter array, following the
 * same flow as the GET bin. getRequest calls buildUrl, then buildParams, and creates the request
 * with the shared decoder. It applies the same signing and header steps in the same order. Any
 * protocolType other than 1 throws IllegalArgumentException.
 */
package com.dianping.apimodel;

import com.dianping.nvnetwork.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.RcStatusStore;

public abstract class BasePostRequestBin extends BaseRequestBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String[] buildParams();

    public abstract String buildUrl();

    @Override // com.dianping.apimodel.BaseRequestBin
    public CacheableResource getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15939915)) {
            return (CacheableResource) PatchProxy.accessDispatch(args, this, redirect, 15939915);
        }
        String buildUrl = buildUrl();
        int protocol = this.protocolType;
        if (protocol == 1) {
            // buildParams runs after buildUrl on every getRequest call, and its array goes
            // straight to createPostWithCallback.
            DataRequest createPostWithCallback = (DataRequest) DataRequest.createPostWithCallback(buildUrl, this.decoder, buildParams());
            // Here isFailOver sets background mode rather than cache use, and no cache type is
            // given to POST requests.
            createPostWithCallback.setBackground(this.isFailOver);
            if (this.isSignature) {
                createPostWithCallback.setRequestProcessor(new DataRequest.RequestProcessor() {
                    @Override // unnamed.DataRequest.RequestProcessor
                    public Request processRequest(Request request) {
                        return ApiModelTools.signRequestForBabel(request);
                    }
                });
            }
            if (this.isFabricate) {
                createPostWithCallback.addHeaders(ApiModelTools.addSiua());
            }
            // The addYongdao headers depend on global RcStatusStore state, not on this bin, so two
            // identical bins can yield different headers.
            if (RcStatusStore.isRcEnabled()) {
                createPostWithCallback.addHeaders(ApiModelTools.addYongdao());
            }
            if (needPicasso()) {
                createPostWithCallback.addHeaders(ApiModelTools.picassoCacheHeader(this.picasso_name, this.picasso_group, this.picasso_array));
            }
            return createPostWithCallback;
        }
        throw new IllegalArgumentException("protocolType not specified");
    }
}
