/*
 * Builds a WebResourceResponse from a content type, a header map and a body stream, with the
 * encoding fixed to UTF-8. It returns the response as a plain Object to fit the ResponseParser
 * contract.
 */
package unnamed;

import android.webkit.WebResourceResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebResourceResponseFactory implements ResponseParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5395802988971802932L);
    }

    @Override
    public Object parse(String contentType, Map<String, String> headers, InputStream data) {
        Object[] objArr = {contentType, headers, data};
        ChangeQuickRedirect changeQuickRedirect = WebResourceResponseFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7085534)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7085534);
        }
        WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, "UTF-8", data);
        // Null or empty headers leave the response headers as the WebResourceResponse constructor
        // set them.
        if (headers != null && !headers.isEmpty()) {
            Map<String, String> webHeaders = webResourceResponse.getResponseHeaders();
            if (webHeaders == null) {
                webHeaders = new HashMap<>();
            }
            webHeaders.putAll(headers);
            // The caller's own map is what becomes the response headers.
            webResourceResponse.setResponseHeaders(headers);
        }
        return webResourceResponse;
    }
}
