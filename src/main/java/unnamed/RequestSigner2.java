/*
 * Computes signing headers for an outgoing request by passing its method, URL, selected headers
 * and body to MTGuard.requestSignatureForBabelV4. The body is read in full from the request's
 * input stream and then restored, so the request can still be sent. It is restored either by
 * rewinding the stream or by setting an in-memory copy on the builder. Failures while signing or
 * reading yield null instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class RequestSigner2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6992505194628329713L);
    }

    public static Map<String, String> signRequest(Request request, Request.Builder builder) {
        Object[] args = {request, builder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2822700)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 2822700);
        }
        if (request == null) {
            return null;
        }
        String method = request.method();
        String url = request.url();
        String userAgent = null;
        String contentEncoding = null;
        String contentType = null;
        if (request.headers() != null) {
            userAgent = request.headers().get("User-Agent");
            contentEncoding = request.headers().get("Content-Encoding");
            contentType = request.headers().get("Content-Type");
        }
        // A missing Content-Encoding is sent as an empty string and a missing Content-Type as
        // text/html. A missing User-Agent stays null.
        if (TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = "";
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        byte[] body = readBody(request.input(), builder);
        Map<String, String> map = null;
        try {
            map = MTGuard.requestSignatureForBabelV4(method, url, userAgent, contentEncoding, contentType, body);
        } catch (Exception e) {
            Logger3.log("signature-nv", "exception = " + e.getMessage(), true);
        }
        return map;
    }

    private static byte[] readBody(InputStream stInput, Request.Builder builder) {
        Object[] args = {stInput, builder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15532184)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 15532184);
        }
        if (stInput == null) {
            return null;
        }
        try {
            if (stInput.markSupported()) {
                // Marking with the largest limit keeps the mark valid however long the body is, so
                // reset returns to the first byte.
                stInput.mark(Integer.MAX_VALUE);
            }
            int available = stInput.available();
            // A non-positive available() estimate falls back to a 4096-byte initial capacity; the
            // output grows as needed either way.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(available <= 0 ? 4096 : available);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = stInput.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            if (stInput.markSupported()) {
                stInput.reset();
            } else {
                // the consumed stream cannot be rewound, so hand the request a fresh copy of the body
                builder.input(new ByteArrayInputStream(outputStream.toByteArray()));
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
