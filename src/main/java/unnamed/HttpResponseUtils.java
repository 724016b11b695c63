/*
 * Decides whether a raw response carries a body, using the request method, the status code and, as
 * a fallback, the headers. The same file provides the case-insensitive header lookup and the
 * Content-Length parsing that this check uses.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class HttpResponseUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasResponseBody(String method, RawResponse response) {
        if (PatchProxy.isSupport(new Object[]{method, response}, null, changeQuickRedirect, 12288185)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{method, response}, null, changeQuickRedirect, 12288185);
        }
        // HEAD requests never yield a content body.
        if ("HEAD".equals(method)) {
            return false;
        }
        int responseCode = response.code();
        // Any status outside 1xx that is not 204 or 304 has a body. So 200 and 404 return true
        // here, while 101, 204 and 304 fall through to the header check.
        if ((responseCode < 100 || responseCode >= 200)
                && responseCode != 204
                && responseCode != 304) {
            return true;
        }

        // If the Content-Length or Transfer-Encoding headers disagree with the response code, the
        // response is malformed. For best compatibility, we honor the headers.
        if (getContentLength(response.headers()) != -1
                || "chunked".equalsIgnoreCase(findHeader("Transfer-Encoding", response.headers()))) {
            return true;
        }
        return false;
    }

    public static long getContentLength(List<Header> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, 9852905)) {
            return ((long) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, 9852905));
        }
        // Returns -1 when the header is absent or is not a valid long, so callers compare the
        // result with -1 rather than with null.
        return parseContentLength(findHeader("Content-Length", headers));
    }

    private static long parseContentLength(String contentLength) {
        if (PatchProxy.isSupport(new Object[]{contentLength}, null, changeQuickRedirect, 12410171)) {
            return ((long) PatchProxy.accessDispatch(new Object[]{contentLength}, null, changeQuickRedirect, 12410171));
        }
        // A value such as "abc", or an empty string, throws NumberFormatException and also maps to
        // -1. A negative number such as "-5" parses and is returned unchanged.
        if (contentLength == null) return -1;
        try {
            return Long.parseLong(contentLength);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String findHeader(String name, List<Header> headers) {
        if (PatchProxy.isSupport(new Object[]{name, headers}, null, changeQuickRedirect, 10160675)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, headers}, null, changeQuickRedirect, 10160675);
        }
        // A null or empty name, or no headers at all, gives null, the same result as a header that
        // is not found.
        if (TextUtils.isEmpty(name) || headers == null || headers.isEmpty()) {
            return null;
        }
        for (Header header : headers) {
            // Names compare without case, so "content-length" matches. Only the first match is
            // returned, and any later headers with the same name are ignored.
            if (name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }
}
