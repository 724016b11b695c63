/*
 * Short-circuits outgoing OkHttp requests. When com.meituan.metrics.b.a() returns true and
 * b.b(...) returns true for the request URL with ILaunchDefenderProxy.LockType.API, intercept
 * builds a local response with an empty body instead of calling chain.proceed. onWrapper installs
 * the interceptor by adding it to any OkHttpClient.Builder it receives and ignores every other
 * object.
 */
package unnamed;

import com.meituan.metrics.ILaunchDefenderProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;

public class LaunchDefenderInterceptor implements Interceptor, WrapperCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Source that is always exhausted, used as the body of blocked responses
    private static class EmptyBufferSource implements BufferSource {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyBufferSource() {
        }

        @Override
        public void close() throws IOException {
        }

        /**
         * Returns -1, the okio end-of-stream signal, on every read and never writes to the buffer,
         * so the body reads as zero bytes.
         */
        @Override
        public long read(Buffer buffer, long j) throws IOException {
            Object[] objArr = {buffer, new Long(j)};
            ChangeQuickRedirect changeQuickRedirect = EmptyBufferSource.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15582792)) {
                return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15582792);
            }
            return -1L;
        }

        /**
         * No deadline is needed, since each read returns at once.
         */
        @Override
        public okio.Timeout timeout() {
            return okio.Timeout.NONE;
        }
    }

    static {
        com.meituan.android.paladin.a.c(2920482123066815498L);
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11339426)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11339426);
        }
        Request request = chain.request();
        // When this returns false, the request passes through untouched and the URL lock check
        // below is never made.
        if (!com.meituan.metrics.b.a()) {
            return chain.proceed(request);
        }
        if (com.meituan.metrics.b.b(ILaunchDefenderProxy.LockType.API, request.url().toString(), null)) {
            // A blocked request still yields a normal Response rather than an exception: HTTP/1.0,
            // code 588, message "Lock By LaunchDefender", an empty content type, content length -1
            // and a source that ends on the first read.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_0).code(588).message("Lock By LaunchDefender").body(new RealResponseBody("", -1L, OkioUtils.buffer(new EmptyBufferSource()))).build();
        }
        return chain.proceed(request);
    }

    /**
     * Appends this interceptor each time it is called, so two calls with the same builder register
     * it twice.
     */
    @Override
    public void onWrapper(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11098210)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11098210);
        } else if (obj instanceof OkHttpClient.Builder) {
            ((OkHttpClient.Builder) obj).addInterceptor(this);
        }
    }
}
