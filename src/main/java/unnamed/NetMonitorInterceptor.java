/*
 * Network interceptor that tags each request with a monitoring key and records monitoring data on
 * the response. intercept picks one of two paths depending on NetControllerCenterService.e().g().
 * The URL path derives the key from the URL, reads the Content-Type, parse and Crawler-Filter
 * headers, and after the response runs processResponseBody to work out a business code. The
 * catCommand path takes the key from a RequestInfo extra and records monitor info with no success
 * code. Both paths remove the Crawler-Filter header before the request is sent.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NetMonitorInterceptor implements RxInterceptor {
    static {
        com.meituan.android.paladin.a.c(428262723383689282L);
    }

    /**
     * True only for a 403 whose X-Forbid-Reason header equals the fixed reason string, ignoring
     * case.
     */
    public static boolean isForbidden(Response response) {
        return response != null && response.statusCode() == 403 && response.headers() != null && ".".equalsIgnoreCase(response.headers().get
                ("X-Forbid-Reason"));
    }

    /**
     * Instance field overwritten by every intercept call; processResponseBody derives the type
     * again from the request through resolveResponseType.
     */
    public int responseType;

    /**
     * 通过url进行监控
     *
     * @param chain chain
     * @return response
     */
    private Observable<Response> interceptWithUrl(final RxInterceptor.a chain) {
        final Request request1 = chain.request();
        if (request1 == null) {
            return chain.a(null);
        }

        // Read once before sending and carried into the response mapping, where it decides whether
        // br-encoded bodies are parsed.
        final boolean isBrEnabled = com.sankuai.meituan.kernel.net.tunnel.b.p();

        Request request = request1;
        String catCommand = request.catCommand();
        if (TextUtils.isEmpty(catCommand)) {
            String urlString = request.url();
            if (!TextUtils.isEmpty(urlString)) {
                URL url = null;
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException ignore) {

                }
                if (url != null) {
                    // With no catCommand, the key becomes host plus path, with query and port
                    // dropped: a URL with host h and path /a/b gives h/a/b. A malformed URL leaves
                    // the request without a key.
                    catCommand = url.getHost() + url.getPath();
                    request = request.newBuilder().catCommand(catCommand).build();
                }
            }
        } else {
            request = request.newBuilder().catCommand(catCommand).build();
        }

        responseType = 1;
        HashMap<String, String> headers = request.headers();
        boolean parseInMainThread = true;
        boolean filterCrawler = false;
        if (headers != null) {
            String contentType = headers.get("Content-Type");
            if (!TextUtils.isEmpty(contentType)) {
                if (contentType.equalsIgnoreCase("application/x-thrift")) {
                    responseType = 2;
                } else if (contentType.toUpperCase().contains("html".toUpperCase())) {
                    responseType = 3;
                }
            }

            String parse = headers.get("parse");
            if (!TextUtils.isEmpty(parse)) {
                // Only a header value of "false", in any case, turns off body parsing; a missing
                // or empty header keeps it on.
                parseInMainThread = !parse.equalsIgnoreCase("false");
            }

            // remove keeps this control header from being sent, while its value still decides 403
            // handling.
            String filter = headers.remove("Crawler-Filter");
            filterCrawler = "true".equalsIgnoreCase(filter);
            request = request.newBuilder().headers(headers).build();
        }

        Request finalRequest = request;
        boolean finalParseInMainThread = parseInMainThread;
        boolean finalFilterCrawler = filterCrawler;
        return chain.a(request)
                .map(response -> applyResponseProcessing(finalRequest, finalParseInMainThread, finalFilterCrawler, isBrEnabled, response));
    }

    /**
     * 通过catCommand进行监控
     *
     * @param chain chain
     * @return response
     */
    private Observable<Response> interceptWithCatCommand(final RxInterceptor.a chain) {
        Request request1 = chain.request();
        if (request1 == null) {
            return chain.a(null);
        }

        // The request is marked monitored before any header work, and the crawler flag is stored
        // on this object rather than passed to the response mapping.
        RequestInfo requestInfo = request1.getInnerExtra("requestInfo", RequestInfo.class);
        if (requestInfo != null) {
            requestInfo.setMonitored(true);
        }

        Request request = request1;

        String catCommand = request.catCommand();
        if (TextUtils.isEmpty(catCommand)) {
            if (requestInfo != null) {
                catCommand = requestInfo.getCatCommand();
            }

            if (!TextUtils.isEmpty(catCommand)) {
                request = request.newBuilder().catCommand(catCommand).build();
            }
        } else {
            request = request.newBuilder().catCommand(catCommand).build();
        }

        responseType = 1;
        HashMap<String, String> headers = request.headers();

        boolean filterCrawler = false;
        if (headers != null) {
            String filter = headers.remove("Crawler-Filter");
            filterCrawler = "true".equalsIgnoreCase(filter);
            request = request.newBuilder().headers(headers).build();
        }

        if (requestInfo != null) {
            requestInfo.putFlag("Crawler-Filter", filterCrawler);
        }

        Request finalRequest = request;
        // Only monitor info is recorded here, with a null success code and no business-code
        // parsing.
        return chain.a(request).map(response -> recordCrawlerMonitor(finalRequest, response));
    }

    private void recordMonitorInfo(
            Request request, Response response, String successCode) {
        if (request != null && response != null) {
            //收集katcommand和statuscode注入到CatExtendMap
            Map<String, String> valueMap = DpMonitorUtil.f("shark", response.statusCode(), successCode, request.url());

            // A trace id on the request wins; the response header is used only when the request
            // has none.
            String traceId = null;
            if (request.headers() != null) {
                traceId = request.headers().get("M-TraceId");
            }
            if (TextUtils.isEmpty(traceId) && response.headers() != null) {
                traceId = response.headers().get("M-TraceId");
            }
            if (!TextUtils.isEmpty(traceId)) {
                valueMap.put("M-TraceId", traceId);
            }
            if (response.getCatExtendMap() == null) {
                response.setCatExtendMap(valueMap);
            } else {
                response.getCatExtendMap().putAll(valueMap);
            }
        }
    }

    private Response processResponseBody(Request request, Response response, boolean parseInMainThread, boolean filterCrawler, boolean isBrEnabled) {
        // Both maps are created up front because the code below writes into the response headers
        // and the extend map.
        if (response.headers() == null) {
            response = response.newBuilder().d(new HashMap<String, String>()).build();
        }

        if (response.getCatExtendMap() == null) {
            response.setCatExtendMap(new HashMap<String, String>());
        }

        final byte[] body = response.result();

        int bizCode = response.statusCode();
        // A 2xx status with an empty or null body is replaced by DpMonitorUtil.getEmptyBodyCode(). Whether
        // parsing follows depends on that value.
        if ((body == null || body.length == 0)
                && (2 == bizCode / 100)) {
            bizCode = DpMonitorUtil.getEmptyBodyCode();
        }
        // Body parsing needs a 2xx code, a request type of 1 (neither thrift nor html) and parsing
        // left on. For example, a 200 with a JSON body and parse unset is parsed with the charset
        // from Content-Type, falling back to UTF-8.
        if (2 == bizCode / 100 && resolveResponseType(request) == 1
                && parseInMainThread) {
            String contentType = response.headers().get("Content-Type");
            MediaTypeUtils mediaType = null;
            if (!TextUtils.isEmpty(contentType)) {
                mediaType = MediaTypeUtils.parse(contentType);
            }
            Charset utf8 = Charset.forName("UTF-8");
            if (mediaType != null && mediaType.charset() != null) {
                utf8 = mediaType.charset();
            }

            String contentEncoding = response.headers().get("Content-Encoding");
            // The body is parsed unless brotli support is on and the encoding is br, in which case
            // DpMonitorUtil.getBrotliCode derives the code from the status instead.
            if (!isBrEnabled || (contentEncoding == null || !contentEncoding.equalsIgnoreCase("br"))) {
                bizCode = DpMonitorUtil.parseResponseCode(body, utf8, contentEncoding);
                response.headers().put("nt_business_code", String.valueOf(bizCode));
            } else {
                bizCode = DpMonitorUtil.getBrotliCode(bizCode);
                response.headers().put("nt_business_code", String.valueOf(bizCode));
            }
        } else if (filterCrawler && isForbidden(response)) {
            bizCode = 8900;

        }
        recordMonitorInfo(request, response, String.valueOf(bizCode));
        // The computed bizCode is recorded as the success code and passed to the rebuilt response.
        return response.newBuilder().b(bizCode).build();
    }

    @Override
    public Observable<Response> intercept(final a chain) {
        if (NetControllerCenterService.e().g()) {
            return interceptWithCatCommand(chain);
        } else {
            return interceptWithUrl(chain);
        }
    }

    private Response applyResponseProcessing(Request request, boolean parseInMainThread, boolean filterCrawler, boolean isBrEnabled, Response response) {
        return processResponseBody(request, response, parseInMainThread, filterCrawler, isBrEnabled);
    }

    private Response recordCrawlerMonitor(Request req, Response resp) {
        recordMonitorInfo(req, resp, null);

        return resp;
    }

    private static int resolveResponseType(Request request) {
        HashMap<String, String> headers = request.headers();
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            if (contentType.equalsIgnoreCase("application/x-thrift")) {
                return 2;
            } else if (contentType.toUpperCase().contains("html".toUpperCase())) {
                return 3;
            }
        }
        return 1;
    }
}
