/*
 * OkHttp interceptor that measures each call and reports it. It records the request body size and
 * a start time, then proceeds down the chain and reads the whole response body into memory. It
 * reports URL, scheme code, status, sizes and elapsed time through the batch client. It then
 * returns a copy of the response whose body is rebuilt from the bytes it read, because bytes()
 * consumes the original body. Exceptions thrown while reporting are caught and logged, so they do
 * not fail the call.
 */
package unnamed;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkMetricsInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5159779872619907950L);
    }

    /**
     * Shared UTF-8 charset used as the starting value in reportMetrics.
     */
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    private long getRequestBodyLength(Request request) throws IOException {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 6110404)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 6110404);
        } else {
            // contentLength is -1 when unknown; that case and a missing body both count as 0.
            if (request.body() != null && request.body().contentLength() >= 0) {
                return request.body().contentLength();
            }
            return 0;
        }

    }

    private void reportMetrics(final String url, final long requestSize, final long startTime, final int responseCode, final byte[] responseBytes, final MediaType mediaType, final String contentEncoding) {
        if (
                PatchProxy.isSupport(new Object[]{url, new Long(requestSize), new Long(startTime), new Integer(responseCode), responseBytes, mediaType, contentEncoding}, this, changeQuickRedirect, 5498144)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(requestSize), new Long(startTime), new Integer(responseCode), responseBytes, mediaType, contentEncoding}, this, changeQuickRedirect, 5498144);

            return;
        }
        try {
            Charset charset = utf8Charset;
            if (mediaType != null) {
                mediaType.charset(charset);
            }
            // A null byte array counts as zero length.
            long responseLength = (responseBytes == null) ? 0 : responseBytes.length;
            EventReporter11 event = ServiceLocator5.getBatchClient();
            // Scheme code: https gives 8, while http or any other scheme leaves 0.
            int protocol = 0;
            NetworkUtils6 networkUtils = ServiceLocator5.getSecondaryClient();
            Uri uriObj = Uri.parse(url);
            if ("http".equals(uriObj.getScheme())) {
                protocol = 0;
            } else if ("https".equals(uriObj.getScheme())) {
                protocol = 8;
            }
            // 上报时去掉查询参数
            Uri cleanedUri = new Uri.Builder().scheme(uriObj.getScheme()).authority(uriObj.getAuthority()).path(uriObj.getPath()).build();
            // Sizes and duration are narrowed to int. Elapsed time comes from a fresh
            // currentTimeMillis read; for example, start 1000 and now 1250 give 250.
            event.pv3(
                    System.currentTimeMillis(),
                    cleanedUri.toString(),
                    networkUtils.getNetworkType(),
                    protocol,
                    responseCode,
                    (int) requestSize,
                    (int) responseLength,
                    (int) (System.currentTimeMillis() - startTime),
                    null
            );
        } catch (Exception e) {
            LogUtils8.debug(e.getMessage());
        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 14477609)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 14477609);
        }

        Request request = chain.request();
        long requestSize = getRequestBodyLength(request);

        long start = System.currentTimeMillis();
        Response response;

        try {
            response = chain.proceed(request);
        } catch (SecurityException e) {
            throw new IOException(e.getMessage());
        }
        ResponseBody responseBody = response.body();

        byte[] bytes = responseBody.bytes();
        // The full URL is passed here, and reportMetrics drops its query before sending.
        reportMetrics(request.url().toString(), requestSize, start, response.code(), bytes, responseBody.contentType(), response.header("Content-Encoding"));
        // newBuilder keeps status and headers; only the body is replaced, keeping the original
        // content type.
        return response
                .newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), bytes))
                .build();
    }
}
