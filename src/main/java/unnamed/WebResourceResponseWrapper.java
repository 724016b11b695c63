/*
 * Adapts an MTWebResourceResponse to Android's WebResourceResponse by copying its MIME type,
 * encoding, data stream, headers and, when valid, its status. The constructor filters the status
 * code and reason phrase through isValidResponseStatus before applying them.
 */
package unnamed;

import android.webkit.WebResourceResponse;

import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebResourceResponseWrapper extends WebResourceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7382537800423746333L);
    }

    public WebResourceResponseWrapper(MTWebResourceResponse mtWebResourceResponse) {
        // super must run first, so the MIME type, encoding and data are copied even when
        // PatchProxy takes over the rest of the constructor.
        super(mtWebResourceResponse.getMimeType(), mtWebResourceResponse.getEncoding(), mtWebResourceResponse.getData());
        Object[] objArr = {mtWebResourceResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9763266)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9763266);
            return;
        }
        int statusCode = mtWebResourceResponse.getStatusCode();
        String reasonPhrase = mtWebResourceResponse.getReasonPhrase();
        // The platform setter rejects out-of-range or redirect codes and empty phrases with
        // IllegalArgumentException, so invalid pairs are skipped and the default status stays in
        // place.
        if (isValidResponseStatus(statusCode, reasonPhrase)) {
            setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        }
        // Headers are copied whether or not the status was accepted.
        setResponseHeaders(mtWebResourceResponse.getResponseHeaders());
    }

    // Accepts codes 100-599 except redirects (3xx), with a non-blank reason phrase
    private static boolean isValidResponseStatus(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10422869)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10422869)).booleanValue();
        }
        // For example, 200 with "OK" passes; 302 fails as a redirect, 99 and 600 fail the range
        // check, and 204 with "  " fails after trimming.
        if (i < 100 || i > 599 || (i > 299 && i < 400) || str == null) {
            return false;
        }
        return !str.trim().isEmpty();
    }
}
