/*
 * Adapts an nvnetwork Response, paired with the Request that produced it, to the retrofit2
 * RawResponse interface. The constructor copies the response's header map into a list of Header
 * objects once. url comes from the request, code from the response's status, and body wraps the
 * response's byte array in a new ResponseBody on each call. Content type and length are looked up
 * case-insensitively through HttpHeaders on the original header map, not on the copied list.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitResponseWrapper implements RawResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the response has no headers, so headers() then returns null rather than an
     * empty list.
     */
    private List<Header> headersList;
    /**
     * Used only by url(); the response is never consulted for the URL.
     */
    private Request request;
    private Response response;

    public RetrofitResponseWrapper(Response response, Request request) {
        if (PatchProxy.isSupport(new Object[]{response, request}, this, changeQuickRedirect, false, "87e51be57c9ce2a8870fc6f2c74c539b", 4611686018427387904L, new Class[]{Response.class, Request.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, request}, this, changeQuickRedirect, false, "87e51be57c9ce2a8870fc6f2c74c539b", new Class[]{Response.class, Request.class}, Void.TYPE);
            return;
        }
        this.request = request;
        this.response = response;
        // The response must be non-null, since its headers are read here.
        HashMap<String, String> headers = response.headers();
        // Returning early leaves headersList null; request and response are still set because they
        // are assigned first.
        if (headers == null || headers.size() <= 0) {
            return;
        }
        // Sized to the map so the list never grows; entries follow the map's iteration order.
        this.headersList = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            this.headersList.add(new Header(entry.getKey(), entry.getValue()));
        }
    }

    @Override // com.sankuai.meituan.retrofit2.raw.RawResponse
    public String url() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15b3972ae05c2215de7fec341ca78d9c", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15b3972ae05c2215de7fec341ca78d9c", new Class[0], String.class) : this.request.url();
    }

    @Override // com.sankuai.meituan.retrofit2.raw.RawResponse
    public int code() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "314228f94eea7d9ba2ffe6e3c2eb4aa3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "314228f94eea7d9ba2ffe6e3c2eb4aa3", new Class[0], Integer.TYPE)).intValue();
        }
        return this.response.statusCode();
    }

    @Override // com.sankuai.meituan.retrofit2.raw.RawResponse
    public String reason() {
        // Returns null with no PatchProxy check, so unlike most getters here it cannot be
        // dispatched.
        return null;
    }

    @Override // com.sankuai.meituan.retrofit2.raw.RawResponse
    public List<Header> headers() {
        // Also has no PatchProxy check. It returns the constructor's list itself, so changes
        // callers make to it persist in this wrapper.
        return this.headersList;
    }

    @Override // com.sankuai.meituan.retrofit2.raw.RawResponse
    public ResponseBody body() {
        // Each call makes a new anonymous body with its own changeQuickRedirect, separate from the
        // outer class's, but every body reads the same response.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11835f083697a14a03e8f90947339005", 4611686018427387904L, new Class[0], ResponseBody.class) ? (ResponseBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11835f083697a14a03e8f90947339005", new Class[0], ResponseBody.class) : new ResponseBody() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String contentType() {
                // Null when no Content-Type header exists, since getHeader returns null for a
                // missing name or a null map.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "224acc5af5095881f00ca21c7c4b574c", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "224acc5af5095881f00ca21c7c4b574c", new Class[0], String.class) : HttpHeaders.getHeader(RetrofitResponseWrapper.this.response.headers(), "Content-Type");
            }

            @Override
            public long contentLength() {
                // Gives -1 when Content-Length is absent or not a number; the value is never taken
                // from the length of result().
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b44d913d3fefa6d257463da54539087", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b44d913d3fefa6d257463da54539087", new Class[0], Long.TYPE)).longValue() : HttpHeaders.contentLength(RetrofitResponseWrapper.this.response.headers());
            }

            @Override
            public InputStream source() {
                // Each call opens a new stream at the start of result(), so the body can be read
                // again; the stream is in memory and close() frees nothing.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "842784ce781c47199ae0a9c631dd0c0c", 4611686018427387904L, new Class[0], InputStream.class) ? (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "842784ce781c47199ae0a9c631dd0c0c", new Class[0], InputStream.class) : new ByteArrayInputStream(RetrofitResponseWrapper.this.response.result());
            }
        };
    }
}
