/*
 * Replays WebView resource requests through HttpResponseUtil so a debug proxy can serve them. A
 * main-frame load is fetched again with the WebView's cookies; its HTML head is rewritten when
 * canReplaceHtmlHead allows it, and otherwise null is returned. A sub-resource first gets a local
 * answer if it is a preflight; if not, its method, headers and body are forwarded and the proxied
 * stream is returned. mainFrameUrl, set by each main-frame request, is shared with later
 * sub-resource calls when their response headers are built. Subclasses may override getUrl to
 * change where requests go.
 */
package com.sankuai.titans.debug.business.plugin;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sankuai.titans.debug.business.plugin.util.HttpResponseUtil;
import com.sankuai.titans.debug.business.plugin.util.ProxyBody;
import com.sankuai.titans.debug.business.plugin.util.WebResourceRequestAnalysisHeaderData;
import com.sankuai.titans.debug.business.plugin.util.WebResourceRequestUtil;
import com.sankuai.titans.debug.business.plugin.util.WebResponseMimeAndHeader;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public abstract class AbsProxyManager {
    /**
     * Last main-frame URL seen. It is null until the first main-frame request, and it is passed
     * along when sub-resource response headers are built.
     */
    public String mainFrameUrl;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final WebResourceResponse getProxyResponse(WebResourceRequest request) throws IOException {
      // Convenience form that passes no interceptor.
      return getProxyResponse(request, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final WebResourceResponse getProxyResponse(WebResourceRequest request, Interceptor client) throws IOException {
        if (request.isForMainFrame()) {
            mainFrameUrl = request.getUrl().toString();
            Response httpResponse = null;
            try {
                Map<String, String> headerMap = request.getRequestHeaders();
                // The request is sent outside the WebView's own network stack, so its cookie store
                // is read here. The result goes out as a Cookie header, replacing any Cookie entry
                // already in the map.
                String cookie = CookieManager.getInstance().getCookie(request.getUrl().toString());
                if (!TextUtils.isEmpty(cookie)) {
                    headerMap.put("Cookie", cookie);
                }
                httpResponse =
                        HttpResponseUtil.executeHttp(headerMap, getUrl(request), request.getMethod(),
                                null);

            } catch (Exception e) {
                // Failures are only logged, which leaves httpResponse null.
                e.printStackTrace();
            }
            if (HttpResponseUtil.canReplaceHtmlHead(httpResponse)) {
                InputStream inputStream = HttpResponseUtil.replaceHtmlHead(httpResponse);
                Map<String, String> headers = HttpResponseUtil.getHeaderMapAndSetCookies(httpResponse, request.getUrl().toString());
                // Without a declared charset the page's own bytes are passed on, for the page to name it.
                return new WebResourceResponse("text/html", httpResponse.body().contentType() != null
                        && httpResponse.body().contentType().charset() != null ? "UTF-8" : null, httpResponse.code(),
                        httpResponse.message(),
                        headers,
                        inputStream);
            }
            // The body is not used on this path, so it is closed to release the connection. Null
            // then means no replacement response.
            if (httpResponse != null && httpResponse.body() != null) {
                try {
                    httpResponse.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        //先处理option请求
        Map<String, String> header = WebResourceRequestUtil.buildOptionResponseHeader(request);
        // A non-null header map marks a preflight. It is answered locally with 204 and no body, so
        // it never reaches the network.
        if (header != null) {
            return new WebResourceResponse("", "UTF-8", HttpURLConnection.HTTP_NO_CONTENT, "ok", header, null);
        }
        //获取资源请求中的headers Map，body及contentType
        WebResourceRequestAnalysisHeaderData resourceHeaderData = WebResourceRequestUtil.analysisHeader(request);

        Response response = null;
        try {
            //将解析到的头部信息及body信息传递给HttpResponseUtil，以便构建请求
            response = HttpResponseUtil.executeHttp(resourceHeaderData.requestHeaders, getUrl(request), request.getMethod(),
                    new ProxyBody(resourceHeaderData.contentType, resourceHeaderData.body), client);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or thrown request gives null, so no proxied response is supplied.
        if (response == null) {
            return null;
        }
        WebResponseMimeAndHeader webResponseMimeAndHeader = HttpResponseUtil.buildWebResponseMimeAndHeader(response, mainFrameUrl);
        // The charset is fixed to UTF-8 here, unlike the main-frame path. The body stream is
        // passed on unread, so the response must not be closed here.
        return new WebResourceResponse(webResponseMimeAndHeader.getMime(), "UTF-8", response.code(),
                response.message(), webResponseMimeAndHeader.getHeadersMap(),
                response.body().byteStream());
    }

    /**
     * 请求地址，这里可能会对Url进行处理
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public String getUrl(WebResourceRequest request) {
        return request.getUrl().toString();
    }
}
