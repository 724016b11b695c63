/*
 * Builds the adapter this module runs on and routes its network traffic through a host-rewriting
 * interceptor. init creates the interceptor first, then the service that carries it, analytics, a
 * theme and MerKNB, and registers the resulting BasicAdapter with the AppConfigManager singleton
 * before starting OCRManager. For each request whose host is not whitelisted, the interceptor
 * swaps scheme and host for AppConfigManager's current base URL. It shares cookies with the
 * WebView CookieManager and buffers the body to pull an error code out of JSON. Each rewritten
 * request is then reported back through AppConfigManager, while whitelisted requests pass through
 * unchanged and unreported.
 */
package com.meituan.fd.xiaodai.merchant;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.fd.xiaodai.adapter.BasicAdapter;
import com.meituan.fd.xiaodai.adapter.ThemeConfig;
import com.meituan.fd.xiaodai.adapter.mer.MerAnalysis;
import com.meituan.fd.xiaodai.adapter.mer.MerKNB;
import com.meituan.fd.xiaodai.adapter.mer.MerService;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.OCRManager;
import com.meituan.fd.xiaodai.usercenter.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.merchant.enviroment.EnvironmentConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@Keep
public class XDComponent {
    /**
     * This static hook is read by every PatchProxy.isSupport guard in this class. Whenever
     * isSupport declines, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public XDComponent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd238ed94f5c52e7aa63e9b4bb1f2c69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd238ed94f5c52e7aa63e9b4bb1f2c69", new Class[0], Void.TYPE);
        }
    }

    public static void init(Context context) {
        // If PatchProxy accepts this call, accessDispatch handles it and the return skips all of
        // the setup below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a040367bebc2df047bbc1f80ef73c17d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a040367bebc2df047bbc1f80ef73c17d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        //切换环境拦截器
        List<String> whitelist = new ArrayList<>();
        // Requests to this host skip the rewrite in intercept. The test is exact equality with
        // Uri.getHost, so any other host, including a subdomain of this one, is rewritten.
        whitelist.add("files.cdn.example");
        // The interceptor, like the theme resources below, uses EnvironmentConfig's context rather
        // than the context passed to init.
        NetHostSwitchInterceptor netHostSwitchInterceptor = new NetHostSwitchInterceptor(EnvironmentConfig.getContext(), whitelist);
        List<Interceptor> mInterceptors = new ArrayList<>();
        mInterceptors.add(netHostSwitchInterceptor);
        // The service gets the base URL as it is at this moment. The interceptor rereads
        // AppConfigManager's base URL on every request, so rewritten traffic follows any later
        // change to it.
        MerService service = new MerService(AppConfigManager.getInstance().getBaseUrl(), mInterceptors);
        MerAnalysis analysis = new MerAnalysis(EnvironmentConfig.getContext());
        MerKNB merKNB = new MerKNB();

        Resources res = EnvironmentConfig.getContext().getResources();
        ThemeConfig themeConfig = new ThemeConfig
                .ThemeConfigBuilder()
                .titleBackgroundColor(res.getColor(R.color.color_FFFFFF))
                .imgBack(R.mipmap.mer_xiaodai_platform_titlebar_back_icon)
                .arrowUpDrawable(R.mipmap.mer_xiaodai_icon_white_arrow_up)
                .arrowDownDrawable(R.mipmap.mer_xiaodai_icon_white_arrow_down)
                .titleTextColor(res.getColor(R.color.xiaodai_base_color_FF333333))
                .titleTextSize((int) res.getDimension(R.dimen.xiaodai_base_size_16))
                .titleGravity(17)//Gravity.CENTER
                .build();

        // Service, analytics, theme and MerKNB are bundled together and handed to the
        // AppConfigManager singleton.
        BasicAdapter adapter = new BasicAdapter(themeConfig, service, analysis, merKNB);
        AppConfigManager.getInstance().setAdapter(adapter);

        // OCRManager is the only part given the context passed to init.
        OCRManager.getInstance().init(context);
    }

    @Keep
    public static class NetHostSwitchInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * When this is null, no host is exempt and every request is rewritten.
         */
        private List<String> whitelist;

        public NetHostSwitchInterceptor(Context context, List<String> whitelist) {
            if (PatchProxy.isSupport(new Object[]{context, whitelist}, this, changeQuickRedirect, false, "f283acd6cfc48e7fec1724167258e42b", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, whitelist}, this, changeQuickRedirect, false, "f283acd6cfc48e7fec1724167258e42b", new Class[]{Context.class, List.class}, Void.TYPE);
                return;
            }
            this.whitelist = whitelist;
            // CookieSyncManager.getInstance, called in saveCookie, throws unless createInstance
            // has already run, so this line must come before any response is handled.
            CookieSyncManager.createInstance(context);
        }

        @Override
        public RawResponse intercept(Chain chain) throws IOException {
            if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "6b3f6a0dbbde1b79b3af45faf282aecc", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
                return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "6b3f6a0dbbde1b79b3af45faf282aecc", new Class[]{Chain.class}, RawResponse.class);
            }
            // If proceed throws, the exception is passed on to the caller.
            RawResponse response = null;
            long startTime = System.currentTimeMillis();
            String baseURL = AppConfigManager.getInstance().getBaseUrl();
            Request originalRequest = chain.request();

            String originOldUrl = originalRequest.url();
            Uri oldUri = Uri.parse(originOldUrl);
            String oldHost = oldUri.getScheme() + "://" + oldUri.getHost();
            if (whitelist != null && whitelist.contains(oldUri.getHost())) {//特殊的host判断，不从环境替换，继续处理
                try {
                    response = chain.proceed(originalRequest);
                } catch (IOException e) {
                    ErrorLogger.logException(this.getClass(), e);
                    throw e;
                }
            } else {//替换环境
                String newUrl = originOldUrl.replace(oldHost, baseURL);
                Request.Builder builder = originalRequest.newBuilder().url(newUrl);
                // This is the WebView's shared store, so cookies set by web pages for the new URL
                // go out with this request, and cookies saved below become visible to web pages.
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieStr = cookieManager.getCookie(newUrl);
                if (!TextUtils.isEmpty(cookieStr)) {
                    builder.addHeader("Cookie", cookieStr);
                }
                //使用修改后的request继续
                try {

                    response = chain.proceed(builder.build());
                    int code = response.code();
                    // Stays 1 when the response has no body. With a body it becomes the
                    // Content-Length value, or 0 if that header is absent or cannot be parsed.
                    int responseLength = 1;
                    if (response.body() != null) {
                        List<Header> headers = response.headers();
                        responseLength = parseContentLength(headers);
                        saveCookie(newUrl, cookieManager, headers);
                        // string() reads the body to its end. The response is therefore rebuilt
                        // below from this text, so that callers further up the chain still get a
                        // readable body.
                        String strBody = response.body().string();
                        // Only HTTP 200 is replaced by the code found in the JSON. Any other
                        // status is reported as it is.
                        if (code == 200) {
                            code = getCode(strBody);
                        }

                        // getBytes without a charset uses the platform default, which is UTF-8 on
                        // Android.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(strBody.getBytes());
                        ResponseBody newBody = response.body().newBuilder().soure(inputStream).build();
                        response = new RawResponse.ResponseBuilder(response).body(newBody).build();
                    }
                    // The path comes from the original URI, so reports for the same endpoint match
                    // whichever host was used. Duration is the elapsed time in milliseconds since
                    // startTime.
                    AppConfigManager.getInstance().reportRequest(
                            System.currentTimeMillis(),
                            oldUri.getEncodedPath(),
                            0, 1,
                            code, 1, responseLength, (int) (System.currentTimeMillis() - startTime),
                            null, null);

                } catch (IOException e) {
                    // A failed call is reported with code -1001 and length 1, which keeps it apart
                    // from the -1000 that getCode returns for a body it cannot parse.
                    ErrorLogger.logException(this.getClass(), e);

                    AppConfigManager.getInstance().reportRequest(
                            System.currentTimeMillis(),
                            oldUri.getEncodedPath(),
                            0, 1,
                            -1001, 1, 1, (int) (System.currentTimeMillis() - startTime),
                            null, null);
                    throw e;
                }
            }
            // A whitelisted request returns the chain's response untouched.
            return response;
        }

        /**
         * Stores every Set-Cookie header of the response under the rewritten URL, so later
         * requests to that URL pick the cookies up in intercept.
         */
        private void saveCookie(String url, CookieManager cookieManager, List<Header> headers) {
            if (PatchProxy.isSupport(new Object[]{url, cookieManager, headers}, this, changeQuickRedirect, false, "9afbc15bd0fe55688d5ea0fe48e34cba", 4611686018427387904L, new Class[]{String.class, CookieManager.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url, cookieManager, headers}, this, changeQuickRedirect, false, "9afbc15bd0fe55688d5ea0fe48e34cba", new Class[]{String.class, CookieManager.class, List.class}, Void.TYPE);
                return;
            }
            if (headers == null || headers.isEmpty()) {
                return;
            }
            for (Header header : headers) {
                // The name match ignores case, as HTTP header names are case-insensitive.
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    String value = header.getValue();
                    //设置cookie
                    String[] cookies = value.split(";,");
                    if (cookies != null && cookies.length > 0) {
                        for (String str : cookies) {
                            cookieManager.setCookie(url, str);
                        }
                    }
                    // The store is flushed once after each Set-Cookie header, not once per cookie.
                    CookieSyncManager.getInstance().sync();
                }
            }
        }

        /**
         * Returns 200 when status is "success", or when it is not but no error object is present.
         * Otherwise it returns error.code, or -1000 if the body is not JSON or that code is
         * missing or not an int.
         */
        private int getCode(String strBody) {
            if (PatchProxy.isSupport(new Object[]{strBody}, this, changeQuickRedirect, false, "b11e6e696acb5141b837ef9486f46c2c", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{strBody}, this, changeQuickRedirect, false, "b11e6e696acb5141b837ef9486f46c2c", new Class[]{String.class}, Integer.TYPE);
            }
            JSONObject retBody;
            int code = 200;
            try {
                retBody = new JSONObject(strBody);
                // For example, {"status":"fail","error":{"code":401}} yields 401, and
                // {"status":"fail"} yields 200.
                if (!"success".equals(retBody.optString("status"))) {
                    JSONObject error = retBody.optJSONObject("error");
                    if (error != null) {
                        code = error.getInt("code");
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logException(this.getClass(), e);
                code = -1000;
            }
            return code;
        }

        /**
         * Reads the first Content-Length header as an int. It returns 0 for a null or empty list,
         * for a missing header, or for a value that cannot be parsed.
         */
        private int parseContentLength(List<Header> headers) {
            if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "757dea8e037b27ec7ca4a1b310ac88e2", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "757dea8e037b27ec7ca4a1b310ac88e2", new Class[]{List.class}, Integer.TYPE);
            }
            if (headers == null || headers.isEmpty()) {
                return 0;
            }
            int responseLength = 0;
            for (Header header : headers) {
                // Unlike the Set-Cookie test, this name match is case-sensitive, so a header sent
                // as content-length is not found and the result stays 0.
                if ("Content-Length".equals(header.getName())) {
                    try {
                        responseLength = Integer.parseInt(header.getValue());
                    } catch (Exception e) {
                        ErrorLogger.logException(this.getClass(), e);
                    }
                    // The loop stops at the first matching header even when parsing failed, so the
                    // result is then 0.
                    break;
                }
            }
            return responseLength;
        }
    }

}
