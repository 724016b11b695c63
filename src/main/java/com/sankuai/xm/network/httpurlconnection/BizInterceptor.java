package com.sankuai.xm.network.httpurlconnection;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;

import java.util.Map;

/**
 * Intercept request, add extra headers and mock info
 */
public abstract class BizInterceptor implements NetClient.NetInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is an inner, non-static class, so an instance needs an enclosing BizInterceptor. Create
     * it inside the subclass's mock() or as interceptor.new MockInfo().
     */
    public class MockInfo {
        public ChangeQuickRedirect changeQuickRedirect;
        public String mockUrl;
        public Map<String, String> mockExtraHeaders;
    }

    /**
     * Get extra headers, need to be implemented by subclass.
     * Exceptions thrown here are ignored.
     *
     * @param bizRequestInfo Req info of this intercept
     * @return extra headers, may be null
     */
    public abstract Map<String, String> getExtraHeaders(BizRequestInfo bizRequestInfo);

    /**
     * Mock, default implement returns null
     *
     * @param bizRequestInfo Req info of this intercept
     * @return mock info, or null for no mock
     */
    public MockInfo mock(BizRequestInfo bizRequestInfo) {
        return null;
    }

    /**
     * Final method to implement 'processRequest' of NetClient.NetInterceptor.
     * Adds extra headers and mock info to the request.
     *
     * @param request original http request of this request
     * @return http request after intercept
     */
    @Override
    public final NetRequest processRequest(NetRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 15107608)) {
            return (NetRequest) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 15107608);
        }
        // Same test as BizRequestInfo.obtain, so bizRequestInfo is never null below. Other
        // requests pass through untouched.
        if (request != null && !TextUtils.isEmpty(request.getUrl())) {
            BizRequestInfo bizRequestInfo = BizRequestInfo.obtain(request);

            Map<String, String> headers = null;
            try {
                headers = getExtraHeaders(bizRequestInfo);
            } catch (Exception e) {
                // Ignore
            }
            // With no existing headers, the returned map is set as it is, null included.
            if (request.getHeaders() == null) {
                request.setHeaders(headers);
            } else if (headers != null) {
                // Extra headers replace existing ones with the same name.
                request.getHeaders().putAll(headers);
            }
            // Unlike getExtraHeaders, exceptions thrown by mock are not caught and leave
            // processRequest.
            MockInfo mockInfo = mock(bizRequestInfo);
            if (mockInfo != null) {
                request.setMockUrl(mockInfo.mockUrl);
                request.setMockExtraHeaders(mockInfo.mockExtraHeaders);
            }

        }
        return request;
    }

    /**
     * Final method to implement 'processResponse' of NetClient.NetInterceptor.
     * Does not intercept the response, only returns it.
     *
     * @param request  original request of this response
     * @param response original http response
     * @return same with second parameter
     */
    @Override
    public final NetResponse processResponse(NetRequest request, NetResponse response) {

        // This method is final, so subclasses cannot change responses.
        return response;
    }
}
