/*
 * Wraps a MIME type, header map and input stream into an MTWebResourceResponse with UTF-8
 * encoding, as the ResponseParser result; PatchProxy may take over the call first.
 */
package unnamed;

import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceResponseFactory implements ResponseParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2760026076667212248L);
    }

    @Override
    public Object parse(String mimeType, Map<String, String> responseHeadersMap, InputStream responseInputStream) {
        Object[] objArr = {mimeType, responseHeadersMap, responseInputStream};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5609194)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5609194);
        }
        // The stream is handed over without being read here.
        MTWebResourceResponse response = new MTWebResourceResponse(mimeType, "UTF-8", responseInputStream);
        // A null or empty header map leaves the headers the constructor set; otherwise
        // responseHeadersMap itself is what reaches setResponseHeaders.
        if (responseHeadersMap != null && !responseHeadersMap.isEmpty()) {
            Map<String, String> headers = response.getResponseHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.putAll(responseHeadersMap);
            response.setResponseHeaders(responseHeadersMap);
        }
        return response;
    }
}
