package com.sankuai.titans.debug.business.plugin.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The HTTP side of the debug proxy: sends a web view's request itself and turns the answer into
 * what a WebResourceResponse needs.
 */
public class HttpResponseUtil {
    private static final Pattern CSP_META = Pattern.compile(
            "<meta[^>]+http-equiv\\s*=\\s*[\"']?content-security-policy[\"']?[^>]*>", Pattern.CASE_INSENSITIVE);

    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
            sClient.setConnectTimeout(15, TimeUnit.SECONDS);
            sClient.setReadTimeout(30, TimeUnit.SECONDS);
            sClient.setFollowRedirects(true);
        }
        return sClient;
    }

    public static Response executeHttp(Map<String, String> headers, String url, String method, RequestBody body) throws IOException {
        return executeHttp(headers, url, method, body, null);
    }

    /**
     * Sends the request, through the given interceptor when there is one. GET and HEAD go without
     * a body; other methods send the given body, or an empty one.
     */
    public static Response executeHttp(Map<String, String> headers, String url, String method, RequestBody body,
                                       Interceptor interceptor) throws IOException {
        String httpMethod = TextUtils.isEmpty(method) ? "GET" : method.toUpperCase();
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if ("GET".equals(httpMethod) || "HEAD".equals(httpMethod)) {
            builder.method(httpMethod, null);
        } else {
            builder.method(httpMethod, body != null ? body : RequestBody.create(null, new byte[0]));
        }
        OkHttpClient okHttpClient = client();
        if (interceptor != null) {
            okHttpClient = okHttpClient.clone();
            okHttpClient.interceptors().add(interceptor);
        }
        return okHttpClient.newCall(builder.build()).execute();
    }

    /** Whether the response is a successful HTML page whose head can be rewritten. */
    public static boolean canReplaceHtmlHead(Response response) {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return false;
        }
        String contentType = response.header("Content-Type");
        return contentType != null && contentType.toLowerCase().contains("text/html");
    }

    /**
     * The page's HTML with its content security policy meta tags taken out, so the resources the
     * proxy serves are not refused by the page.
     */
    public static InputStream replaceHtmlHead(Response response) throws IOException {
        Charset charset = Charset.forName("ISO-8859-1");
        Charset outCharset = charset;
        if (response.body().contentType() != null && response.body().contentType().charset() != null) {
            charset = response.body().contentType().charset();
            outCharset = Charset.forName("UTF-8");
        }
        String html = new String(response.body().bytes(), charset);
        int headEnd = html.toLowerCase().indexOf("</head>");
        if (headEnd > 0) {
            html = CSP_META.matcher(html.substring(0, headEnd)).replaceAll("") + html.substring(headEnd);
        }
        return new ByteArrayInputStream(html.getBytes(outCharset));
    }

    /**
     * The response's headers, one value a name, with the Set-Cookie ones stored for the page's URL
     * in the web view's cookie store (and so left out of the map).
     */
    public static Map<String, String> getHeaderMapAndSetCookies(Response response, String url) {
        Map<String, String> map = new HashMap<>();
        Headers headers = response.headers();
        CookieManager cookieManager = null;
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if ("Set-Cookie".equalsIgnoreCase(name)) {
                if (cookieManager == null) {
                    cookieManager = CookieManager.getInstance();
                }
                cookieManager.setCookie(url, value);
                continue;
            }
            if ("Content-Security-Policy".equalsIgnoreCase(name)) {
                continue;
            }
            String old = map.get(name);
            map.put(name, old == null ? value : old + ", " + value);
        }
        return map;
    }

    /**
     * The mime type (the content type without its parameters) and the headers, allowing the main
     * page's origin to read the response.
     */
    public static WebResponseMimeAndHeader buildWebResponseMimeAndHeader(Response response, String mainFrameUrl) {
        String contentType = response.header("Content-Type");
        String mime = "";
        if (!TextUtils.isEmpty(contentType)) {
            int semi = contentType.indexOf(';');
            mime = (semi >= 0 ? contentType.substring(0, semi) : contentType).trim();
        }
        Map<String, String> headers = getHeaderMapAndSetCookies(response, response.request().urlString());
        String origin = "*";
        if (!TextUtils.isEmpty(mainFrameUrl)) {
            Uri uri = Uri.parse(mainFrameUrl);
            if (uri.getScheme() != null && uri.getAuthority() != null) {
                origin = uri.getScheme() + "://" + uri.getAuthority();
            }
        }
        headers.put("Access-Control-Allow-Origin", origin);
        if (!"*".equals(origin)) {
            headers.put("Access-Control-Allow-Credentials", "true");
        }
        return new WebResponseMimeAndHeader(mime, headers);
    }
}
