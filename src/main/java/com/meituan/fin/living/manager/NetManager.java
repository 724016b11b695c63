/*
 * Sends form and JSON POST requests through a Retrofit service held by one shared instance, and
 * checks each of those requests with an interceptor. init must run first: it builds an OkHttp
 * client with fixed timeouts, wraps it in Retrofit together with ApiMonitorInterceptor and a Gson
 * converter, and stores the created Service; post and postJson only enqueue calls on that Service.
 * For each request the interceptor attaches WebView cookies and the package name, and writes
 * returned Set-Cookie values back to the WebView cookie store. It then derives a status from the
 * JSON body and passes it, with sizes and timing, to CatManager.
 */
package com.meituan.fin.living.manager;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.fin.living.api.Service;
import com.meituan.fin.living.utils.LivingLog;
import com.meituan.fin.living.utils.ResultCodes;
import com.meituan.metrics.traffic.reflection.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Every method here starts with a PatchProxy.isSupport check; when it holds, the call is handed to
 * PatchProxy.accessDispatch and the rest of the body is skipped.
 */
@Keep
public class NetManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Class TAG = NetManager.class;
    /**
     * Created when the class loads and returned by getInstance. The constructor is public, so
     * other instances can still be made, each with its own service and init flag.
     */
    private static NetManager instance = new NetManager();

    /**
     * Stays null until init finishes; post and postJson return without enqueuing while it is null,
     * so their callback is never called.
     */
    private Service service;
    private AtomicBoolean isInit;

    public NetManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9a4143215ad26482751c491e3e8d97b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9a4143215ad26482751c491e3e8d97b");
            return;
        }
        this.service = null;
        this.isInit = new AtomicBoolean(false);
    }

    public static NetManager getInstance() {
        return instance;
    }

    public void init(Context Application) {
        if (PatchProxy.isSupport(new Object[]{Application}, this, changeQuickRedirect, false, "188b2992107cb7426a48773128900de5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Application}, this, changeQuickRedirect, false, "188b2992107cb7426a48773128900de5");
            return;
        }
        // getAndSet makes only the first call build the client; any later call returns here, even
        // one passing a different Context.
        if (this.isInit.getAndSet(true)) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        com.meituan.metrics.traffic.reflection.b.a(builder);

        // Connecting may take up to 10 seconds, and each read or write up to 30, before OkHttp
        // gives up on the call.
        builder.readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS);
        OkHttpClient adjustedClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The interceptor keeps the Context passed to init and reads the package name from it for
        // the User-Agent header.
        retrofitBuilder.baseUrl("https://api.example")
                .callFactory(OkHttp3CallFactory.create(adjustedClient))
                .addInterceptor(new ApiMonitorInterceptor(Application))
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        this.service = retrofit.create(Service.class);
    }

    public void post(String url, Map<String, String> params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{url, params, callback}, this, changeQuickRedirect, false, "a59ccd668ba6c42366b0366fe015ba79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, params, callback}, this, changeQuickRedirect, false, "a59ccd668ba6c42366b0366fe015ba79");
            return;
        }
        if (this.service == null) {
            return;
        }
        this.service.post(url, params).enqueue(callback);
    }

    public void postJson(String url, JSONObject object, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{url, object, callback}, this, changeQuickRedirect, false, "1731f364fc1589012fe68b4882154a87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, object, callback}, this, changeQuickRedirect, false, "1731f364fc1589012fe68b4882154a87");
            return;
        }
        if (this.service == null) {
            return;
        }
        if (object == null) {
            object = new JSONObject();
        }
        // A null object is sent as the body {} rather than skipped.
        RequestBody requestBody = RequestBodyBuilder.build(object.toString().getBytes(), "application/json");
        this.service.postJson(url, requestBody).enqueue(callback);
    }

    /**
     * 拦截器用来检测请求是否正常
     */
    @Keep
    public static class ApiMonitorInterceptor implements Interceptor {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read only in intercept, for getPackageName.
         */
        private Context context;

        public ApiMonitorInterceptor(Context applicationContext) {
            if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, "b342525ae3f213fd8612580e337ff997", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, "b342525ae3f213fd8612580e337ff997");
                return;
            }
            this.context = applicationContext;
            // CookieSyncManager.getInstance in saveCookie throws IllegalStateException unless
            // createInstance has run, so this must happen before any response is handled.
            CookieSyncManager.createInstance(applicationContext);
        }

        /**
         * Each call is rebuilt with cookie and User-Agent headers and then sent. Its body is
         * buffered to derive a status, and exactly one CatManager record is written, whether the
         * call succeeds or fails.
         */
        @Override
        public RawResponse intercept(Chain chain) throws IOException {
            if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "f07d1ebb95956475fca0d571b81a6402", 4611686018427387904L)) {
                return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "f07d1ebb95956475fca0d571b81a6402");
            }
            // The clock starts before the headers are prepared and stops after the whole body has
            // been read, so the duration includes the cookie lookup and the body download.
            long start = System.currentTimeMillis();
            Request request = chain.request();
            String url = request.url();
            if (TextUtils.isEmpty(url)) {
                LivingLog.e(TAG, "请求地址不能为空");
                return null;
            }

            Request.Builder builder = request.newBuilder().url(url);

            // Parsed once up front so that the same host, encoded path and scheme feed both the
            // success report and the failure report.
            Uri uri = Uri.parse(url);
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies the WebView stores for this URL go out with the request, so these calls
            // share the web pages' cookie session; an empty result adds no header.
            String cookie = cookieManager.getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                builder.addHeader("Cookie", cookie);
            }
            builder.addHeader("User-Agent", this.context.getPackageName());

            RawResponse response;
            request = builder.build();
            try {
                response = chain.proceed(request);
                int statusCode = response.code();

                ResponseBody body = response.body();
                // Cookies are saved only when a body is present, and before that body is consumed.
                if (body != null) {//存一遍Cookie
                    saveCookie(url, cookieManager, response.headers());
                    // string() consumes the body stream, so a fresh body over the same text is
                    // built below and placed in a copied response; without that, the converter
                    // downstream would receive a body that has already been read.
                    String source = body.string();
                    // Only an HTTP 200 is replaced by the code found in the JSON payload. Any
                    // other HTTP status, such as 404, is reported as it is.
                    if (statusCode == 200) {
                        statusCode = getCode(source);
                    }
                    ByteArrayInputStream bis = new ByteArrayInputStream(source.getBytes());
                    ResponseBody newBody = body.newBuilder()
                            .soure(bis)
                            .build();
                    response = new RawResponse.ResponseBuilder(response)
                            .body(newBody)
                            .build();
                }


                // Sizes are character counts, with no space after the colon. A request with one
                // header "Host: a.b" (counted as Host:a.b plus a newline, 9), a 20-byte body and a
                // 30-character URL gives 59.
                int requestSize = computeHeaderSize(request.headers()) + getBodySize(request.body()) + getUrlSize(url);
                // The response side counts the headers plus the value of the Content-Length
                // header, not the buffered body, so a missing header adds 0.
                int responseSize = computeHeaderSize(response.headers()) + parseContentLength(response.headers());

                CatManager.getInstance().updateDns(url);
                CatManager.getInstance().pv4(System.currentTimeMillis(), uri.getHost() + uri.getEncodedPath(), 0,
                        getTunnel(uri.getScheme()), statusCode, requestSize, responseSize, (int) (System.currentTimeMillis() - start), null, null);
            } catch (Exception e) {
                LivingLog.exception(TAG, e);
                CatManager.getInstance().updateDns(url);
                CatManager.getInstance().pv4(System.currentTimeMillis(), uri.getHost() + uri.getEncodedPath(), 0,
                        getTunnel(uri.getScheme()), -1001, 1, 1, (int) (System.currentTimeMillis() - start), null, null);
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException(e);
            }
            return response;
        }

        /**
         * {"code":200,"data":{"resultCode":7}} gives ResultCodes.convert(7), and {"code":200}
         * without a data object returns 200 unconverted. {"code":500} gives
         * ResultCodes.convert(500), and a missing code or resultCode passes -1002 to convert. Text
         * that is not a JSON object returns -1002 directly.
         */
        private int getCode(String source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "41208b20dfd5f374f65e0991b9006915", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "41208b20dfd5f374f65e0991b9006915");
            }
            try {
                JSONObject object = new JSONObject(source);
                int code = object.optInt("code", -1002);
                if (code == 200) {
                    object = object.optJSONObject("data");
                    if (object == null) {
                        return code;
                    }
                    code = object.optInt("resultCode", -1002);
                }
                return ResultCodes.convert(code);
            } catch (Exception e) {
                LivingLog.exception(TAG, e);
            }
            return -1002;
        }

        /**
         * Reads the first header named exactly "Content-Length", matching case. It stops at that
         * header even if the value fails to parse, giving 0, which is also the result when no such
         * header exists.
         */
        private int parseContentLength(List<Header> headerList) {
            if (PatchProxy.isSupport(new Object[]{headerList}, this, changeQuickRedirect, false, "81f3aec8bdbf66b3d83317053aa34585", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{headerList}, this, changeQuickRedirect, false, "81f3aec8bdbf66b3d83317053aa34585");
            }
            if (headerList != null && !headerList.isEmpty()) {
                for (Header header : headerList) {
                    if ("Content-Length".equals(header.getName())) {
                        try {
                            return Integer.parseInt(header.getValue());
                        } catch (Exception e) {
                            LivingLog.exception(TAG, e);
                        }
                        break;
                    }
                }
            }
            return 0;
        }

        private int getUrlSize(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "32032dbeaa926c8908d7b83fe75c12a7", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "32032dbeaa926c8908d7b83fe75c12a7");
            }
            return TextUtils.isEmpty(url) ? 0 : url.length();
        }

        /**
         * Adds up the length of name + ":" + value + "\n" for each header. For example, headers
         * "Accept: x" and "Host: a" give 9 + 7 = 16.
         */
        private int computeHeaderSize(List<Header> headerList) {
            if (PatchProxy.isSupport(new Object[]{headerList}, this, changeQuickRedirect, false, "3b5ea04145d1311c96e776ac4c98dc7f", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{headerList}, this, changeQuickRedirect, false, "3b5ea04145d1311c96e776ac4c98dc7f");
            }
            if (headerList == null || headerList.isEmpty()) {
                return 0;
            }
            int size = 0;
            for (Header header : headerList) {
                size += (header.getName() + ":" + header.getValue() + "\n").length();
            }
            return size;
        }

        /**
         * The long from contentLength is cast to int; 0 is returned when the body is null or
         * contentLength throws.
         */
        private int getBodySize(RequestBody body) {
            if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "c8dfffe2745808b769e2fb9e9983f0bb", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "c8dfffe2745808b769e2fb9e9983f0bb");
            }
            int size = 0;
            if (body != null) {
                try {
                    size = (int) body.contentLength();
                } catch (Exception e) {
                    LivingLog.exception(TAG, e);
                }
            }
            return size;
        }

        /**
         * Maps http to 0 and https to 8; any other scheme, or null, also gives 0.
         */
        private int getTunnel(String scheme) {
            if (PatchProxy.isSupport(new Object[]{scheme}, this, changeQuickRedirect, false, "06402d96ea0eebfd916d283ca731c09b", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{scheme}, this, changeQuickRedirect, false, "06402d96ea0eebfd916d283ca731c09b");
            }
            int tunnel = 0;
            if ("http".equals(scheme)) {
                tunnel = 0;
            } else if ("https".equals(scheme)) {
                tunnel = 8;
            }
            return tunnel;
        }

        /**
         * The WebView cookie store is synced after each Set-Cookie header. The name is matched
         * ignoring case, as HTTP header names are case-insensitive.
         */
        private void saveCookie(String url, CookieManager cookieManager, List<Header> headerList) {
            if (PatchProxy.isSupport(new Object[]{url, cookieManager, headerList}, this, changeQuickRedirect, false, "d3f587378eacb486c10d0e9e22d32616", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{url, cookieManager, headerList}, this, changeQuickRedirect, false, "d3f587378eacb486c10d0e9e22d32616");
                return;
            }
            if (headerList == null || headerList.isEmpty()) {
                return;
            }
            for (Header header : headerList) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    String[] pairs = header.getValue().split(";,");
                    if (pairs != null && pairs.length > 0) {
                        for (String pair : pairs) {
                            cookieManager.setCookie(url, pair);
                        }
                    }
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
    }
}
