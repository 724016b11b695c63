/*
 * Estimates byte sizes of network requests and responses. Request size is the readable body bytes
 * plus headers plus the URL, and response size is the result bytes plus headers. Both return 0 for
 * null input. Every throwable is caught and printed, so a failure returns whatever was summed
 * before it.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Map;

public class NetworkPayloadSize {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(966326898047979013L);
    }

    private static int calculateHeadersSize(Map<String, String> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, 555592)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, 555592);
        }
        // A null or empty map gives 0.
        if (headers == null || headers.size() == 0) {
            return 0;
        }

        // Size is the byte length of all names and values joined with no separators in the default
        // charset; for example, header a with value bc gives 3.
        StringBuilder namesAndValuesBytes = new StringBuilder();
        for (String key : headers.keySet()) {
            namesAndValuesBytes.append(key);
            namesAndValuesBytes.append(headers.get(key));
        }
        return namesAndValuesBytes.toString().getBytes().length;
    }

    public static int calculateRequestSize(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 14889129)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, 14889129);
        }
        int payloadSize = 0;
        if (request == null) {
            return payloadSize;
        }
        try {
            InputStream inputStream = request.input();
            // 输入流支持重置时，先重置再读取可用长度
            if (inputStream != null && inputStream.markSupported()) {
                inputStream.reset();
            }
            payloadSize += inputStream != null ? inputStream.available() : 0;
            // Header bytes and URL bytes are added even when there is no body stream.
            payloadSize += calculateHeadersSize(request.headers()) + request.url().getBytes().length;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return payloadSize;
    }

    public static int calculateResponseSize(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, 706914)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, 706914);
        }
        int payloadSize = 0;
        if (response == null) {
            return payloadSize;
        }
        try {
            // The result array length counts as body size, and null counts as 0.
            payloadSize += response.result() != null ? response.result().length : 0;
            payloadSize += calculateHeadersSize(response.headers());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return payloadSize;
    }
}
