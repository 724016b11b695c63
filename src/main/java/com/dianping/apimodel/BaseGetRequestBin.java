/*
 * Builds a GET data request for subclasses that supply only the URL. getRequest calls buildUrl and
 * creates the request with this bin's cache type and the shared decoder. It then may attach a
 * signing processor and up to three header sets, in a fixed order. Only protocolType 1 is handled,
 * and any other value throws.
 */
package com.dianping.apimodel;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.nvnetwork.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.RcStatusStore;

public abstract class BaseGetRequestBin<T> extends BaseRequestBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache policy handed to DataRequest.createGet; it defaults to NORMAL on the unpatched
     * constructor path, and callers may overwrite it before getRequest.
     */
    public CacheType cacheType;

    public abstract String buildUrl();

    public BaseGetRequestBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect is installed and supports this constructor, it runs instead and
        // the default below is not applied.
        if (PatchProxy.isSupport(args, this, redirect, 11143158)) {
            PatchProxy.accessDispatch(args, this, redirect, 11143158);
        } else {
            this.cacheType = CacheType.NORMAL;
        }
    }

    @Override // com.dianping.apimodel.BaseRequestBin
    public CacheableResource<T> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3793214)) {
            return (CacheableResource) PatchProxy.accessDispatch(args, this, redirect, 3793214);
        }
        String buildUrl = buildUrl();
        int protocol = this.protocolType;
        // protocolType is an int field with a default of 0, so it must be set to 1 or the throw at
        // the end is reached.
        if (protocol == 1) {
            DataRequest createGet = (DataRequest) DataRequest.createGet(buildUrl, this.cacheType, this.decoder);
            createGet.tag(buildUrl);
            // For GET, isFailOver turns on cache use, whereas the POST bin maps the same flag to
            // background mode.
            createGet.setUseCache(this.isFailOver);
            if (this.isSignature) {
                // Signing is deferred: the processor gets the outgoing Request and returns the
                // signed one from ApiModelTools.
                createGet.setRequestProcessor(new DataRequest.RequestProcessor() {
                    @Override // unnamed.DataRequest.RequestProcessor
                    public Request processRequest(Request request) {
                        return ApiModelTools.signRequestForBabel(request);
                    }
                });
            }
            if (this.isFabricate) {
                createGet.addHeaders(ApiModelTools.addSiua());
            }
            if (RcStatusStore.isRcEnabled()) {
                createGet.addHeaders(ApiModelTools.addYongdao());
            }
            if (needPicasso()) {
                createGet.addHeaders(ApiModelTools.picassoCacheHeader(this.picasso_name, this.picasso_group, this.picasso_array));
            }
            return createGet;
        }
        throw new IllegalArgumentException("protocolType not specified");
    }
}
