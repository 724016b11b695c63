/*
 * Adapts one OkHttp call to the Call2 interface: the constructor turns an HttpRequest6 into an
 * OkHttp Request and Call, and enqueue or execute runs it and converts the Response into an
 * HttpResponse2 through toResult. A construction failure is kept in failedResult, and both entry
 * points then hand that result back without touching the network. After each finished call, finish
 * reports timing and status metrics through NetworkLogger and ManagerHolder unless the call was
 * canceled. During enqueue, a listener registered on callManager signals when the client starts
 * this call and is removed once a response or failure arrives. Every method except request first
 * defers to PatchProxy when a patch is reported.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpCall implements Call2 {

    public OkHttpClientWrapper callManager;
    public OkHttpClient client;
    public Call call;
    public Request okRequest;
    /**
     * Non-null only when building the request or the call threw in the constructor; in that case
     * call stays null and enqueue and execute return this result directly.
     */
    public HttpResponse2 failedResult;
    public HttpRequest6 requestInfo;
    public NetworkLogger logger;
    public String url;
    /**
     * Prefix for log lines, the call's hash code plus a slash such as 12345/; it stays empty if
     * the call could not be created.
     */
    public String callTag = "";

    static {
        com.meituan.android.paladin.a.c(-7105918343649281944L);
    }

    public OkHttpCall(OkHttpClientWrapper callManager, OkHttpClient client, HttpRequest6 requestInfo, NetworkLogger logger) {
        if (!PatchProxy.isSupport(new Object[]{callManager, client, requestInfo, logger}, this, changeQuickRedirect, 568369)) {
            this.callManager = callManager;
            this.client = client;
            this.requestInfo = requestInfo;
            this.logger = logger;
            // Copied before the try block so the construction-failure log can still name the URL.
            this.url = requestInfo.getUrl();
            try {
                okRequest = buildRequest(requestInfo);
                call = client.newCall(okRequest);
                this.callTag = call.hashCode() + "/";
            } catch (Exception e) {
                // The exception is wrapped as a result rather than thrown, so a bad URL or header
                // surfaces later as a failed response instead of a constructor exception.
                failedResult = new HttpResponse2.Builder().setException(e).build();
                logger.log(new NetworkLogger.LogListener() {
                    @Override
                    public void onLog(int stage) {
                        NetworkLogger.info(stage, "OkCall create exception:" + e + " url:" + url);
                    }
                });

            }

        } else {
            PatchProxy.accessDispatch(new Object[]{callManager, client, requestInfo, logger}, this, changeQuickRedirect, 568369);
        }
    }

    private Request buildRequest(HttpRequest6 requestInfo) {
        if (PatchProxy.isSupport(new Object[]{requestInfo}, this, changeQuickRedirect, 11309240)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{requestInfo}, this, changeQuickRedirect, 11309240);
        }

        Request.Builder builder = new Request.Builder();
        builder.url(requestInfo.getUrl());
        // Each entry goes through addHeader, so repeated keys in the multimap become repeated
        // request headers instead of overwriting one another.
        requestInfo.getHeader().forEachEntry(new StringListMultimap.EntryVisitor() {
            @Override
            public void visit(String key, String value) {
                builder.addHeader(key, value);
            }
        });
        return builder.build();
    }

    private HttpResponse2 toResult(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 2551142)) {
            return (HttpResponse2) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 2551142);
        }

        HttpResponse2.Builder builder = new HttpResponse2.Builder();
        builder.setCode(response.code());
        builder.setRequestTime(response.sentRequestAtMillis());
        builder.setResponseTime(response.receivedResponseAtMillis());
        // Counts as cached only when served entirely from cache: a conditionally revalidated
        // response has both a cache and a network response and is recorded as not cached.
        builder.setCache(response.cacheResponse() != null && response.networkResponse() == null);
        String protocol;
        // Any Protocol constant not listed among these cases maps to de.
        switch (response.protocol()) {
            case HTTP_1_0: {
                protocol = "h1";
                break;
            }
            case HTTP_1_1: {
                protocol = "h11";
                break;
            }
            case HTTP_2: {
                protocol = "h2";
                break;
            }

            case H2_PRIOR_KNOWLEDGE: {
                protocol = "h2p";
                break;
            }

            case QUIC: {
                protocol = "qu";
                break;
            }
            default:
                protocol = "de";

        }
        builder.setVersion(protocol);
        final ResponseBody body = response.body();
        // The body is wrapped rather than read here, so the network read happens only when a
        // consumer calls bytes(), and its elapsed time is measured from that call.
        builder.setBody(new ResponseBody2() {
            @Override
            public byte[] bytes() {
                final long start = System.currentTimeMillis();
                try {
                    final byte[] bytes = body.bytes();
                    logger.logElapsed(start, new NetworkLogger.ProgressListener() {
                        @Override
                        public void onProgress(int stage, int span) {
                            ManagerHolder.getInstance().report("httpdownload_read", 200, bytes.length, span);
                        }
                    });
                    return bytes;

                } catch (final Exception e) {
                    logger.logElapsed(start, new NetworkLogger.ProgressListener() {
                        @Override
                        public void onProgress(int stage, int span) {
                            int code = com.dianping.starman2.a.b(e);
                            NetworkLogger.error(stage, callTag + "OkCall bytes() IOException:code = " + code + " " + e.toString(), com.dianping.starman2.a.c(code));
                            ManagerHolder.getInstance().report("httpdownload_read", code, 0, 0);
                        }
                    });
                }
                return new byte[0];
            }

            @Override
            public void close() {
                body.close();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }
        });
        // Copies each header name with its full value list, so multi-valued headers keep every
        // value; names whose list is empty are skipped.
        if (response.headers() != null) {
            Set<String> names = response.headers().names();
            for (String name : names) {
                List<String> valueList = response.headers(name);
                if (valueList.size() > 0) {
                    builder.addHeader(name, valueList);
                }
            }
        }
        return builder.build();
    }

    @Override
    public void enqueue(final CallListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 5211055)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 5211055);
            return;
        }

        // A construction failure is delivered synchronously on the caller's thread, with no
        // onStart, no metrics and no listener registration.
        if (failedResult != null) {
            listener.onComplete(this, failedResult);
            return;
        }

        // Taken before queuing, so the reported span includes any time the call waits in OkHttp's
        // dispatcher.
        final long start = System.currentTimeMillis();

        // Tells the listener when the client starts this particular call
        final OkHttpClientWrapper.RequestListener requestListener = new OkHttpClientWrapper.RequestListener() {
            @Override
            public void onRequest(Call call) {
                // The equality check restricts onStart to this wrapper's own call.
                if (OkHttpCall.this.call.equals(call)) {
                    listener.onStart(OkHttpCall.this);
                }
            }
        };
        callManager.addListener(requestListener);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpResponse2 result = new HttpResponse2.Builder().setException(e).build();

                // In both callbacks the listener is told first, then finish reports metrics, and
                // the request listener is removed last so callManager does not keep it after the
                // call ends.
                listener.onComplete(OkHttpCall.this, result);
                // isCanceled is read at completion time, so a cancel that ends in onFailure is
                // left out of the metrics.
                finish(result, OkHttpCall.this.isCanceled(), start);
                callManager.removeListener(requestListener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpResponse2 result = toResult(response);
                listener.onComplete(OkHttpCall.this, result);
                finish(result, OkHttpCall.this.isCanceled(), start);
                callManager.removeListener(requestListener);
            }
        });
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11223306)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11223306);
            return;
        }

        // call is null after a failed construction, so cancel then only writes the log line.
        if (call != null) {
            call.cancel();
        }
        logger.log(new NetworkLogger.LogListener() {
            @Override
            public void onLog(int stage) {
                NetworkLogger.info(stage, callTag + "cancel");
            }
        });
    }

    @Override
    public HttpResponse2 execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13436502)) {
            return (HttpResponse2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13436502);
        }

        if (failedResult != null) {
            // As in enqueue, a construction failure returns at once without metrics.
            return failedResult;
        }
        long start = System.currentTimeMillis();

        HttpResponse2 result;
        try {
            // Only IOException becomes a failed result; other runtime exceptions from execute or
            // toResult reach the caller without any metrics.
            result = toResult(call.execute());
        } catch (IOException e) {
            result = new HttpResponse2.Builder().setException(e).build();
        }
        finish(result, this.isCanceled(), start);
        return result;
    }

    @Override
    public HttpRequest6 request() {
        // Returns the HttpRequest6 given to the constructor, even when building the OkHttp request
        // failed.
        return requestInfo;
    }

    // Reports error logs and download metrics for a call that was not canceled
    private void finish(HttpResponse2 result, boolean isCanceled, long start) {
        if (PatchProxy.isSupport(new Object[]{result, new Byte(isCanceled ? (byte) 1 : (byte) 0), new Long(start)}, this, changeQuickRedirect, 13900847)) {
            PatchProxy.accessDispatch(new Object[]{result, new Byte(isCanceled ? (byte) 1 : (byte) 0), new Long(start)}, this, changeQuickRedirect, 13900847);
            return;
        }
        final HttpResponse2 finalResponse = result;
        final boolean finalIsCanceled = isCanceled;
        logger.logElapsed(start, new NetworkLogger.ProgressListener() {
            @Override
            public void onProgress(int stage, int span) {


                // Canceled calls report nothing. All other results reach the metrics, and those
                // where isSuccess is false also reach the error log.
                if (finalIsCanceled) {
                    return;
                }

                if (!finalResponse.isSuccess()) {
                    NetworkLogger.error(stage, callTag + "ErrorCode:" + finalResponse.getCode() + " exception:" + finalResponse.getException(), com.dianping.starman2.a.c(finalResponse.getCode()));
                }

                // Failed results report a span of 0 in every metric, so only successful calls
                // contribute durations.
                ManagerHolder.getInstance().report("httpdownload", finalResponse.getCode(), 0, finalResponse.isSuccess() ? span : 0);
                if (!finalResponse.isCache()) {
                    // Skipped for responses served from local cache, and it reports
                    // CdnCacheUtils.checkCacheHit's return value in the place other metrics use
                    // the status code.
                    ManagerHolder.getInstance().report("httpdownload_servercache", CdnCacheUtils.checkCacheHit(requestInfo.getUrl(), finalResponse.getHeader()), 0, finalResponse.isSuccess() ? span : 0);
                }
                // okRequest is non-null here because finish runs only after a successful
                // construction; a getProtocol value of h2 over HTTPS reports as
                // httpdownload_h2_https.
                ManagerHolder.getInstance().report("httpdownload_" + finalResponse.getProtocol() + "_" + (okRequest.url().isHttps() ? "https" : "http"), finalResponse.getCode(), 0, finalResponse.isSuccess() ? span : 0);
            }
        });

    }

    public boolean isCanceled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7652464)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7652464);
        }

        // Reports false when no call was created.
        return call != null && call.isCanceled();
    }


    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
