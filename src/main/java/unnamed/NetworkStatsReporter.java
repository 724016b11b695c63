/*
 * Turns one finished OkHttp Response into an Event2 record holding URL, status code, the caller's
 * source value, request and response body lengths, and round-trip time, then forwards it to the
 * shared CacheDelegate instance.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Response;

public class NetworkStatsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2458727030997082747L);
    }

    public static void report(Response response, int i) {
        Object[] objArr = {response, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14856464)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14856464);
            return;
        }
        long j = -1;
        try {
            if (response.request().body() != null) {
                j = response.request().body().contentLength();
            }
        } catch (IOException unused) {
            // request body length stays unknown (-1)
        }
        Event2 event2 = new Event2();
        event2.url = response.request().url().toString();
        event2.statusCode = response.code();
        event2.source = i;
        // The int cast keeps the low 32 bits, so lengths above 2,147,483,647 wrap; -1 stays -1.
        event2.requestBodyLength = (int) j;
        event2.responseBodyLength = (int) response.body().contentLength();
        // Time between OkHttp's request-sent and response-received timestamps.
        event2.durationMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        CacheDelegate.getInstance().forward(event2);
    }
}
