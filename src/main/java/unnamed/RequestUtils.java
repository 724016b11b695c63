/*
 * Builds merchant API URLs from VideoUploadManager's isWifiOnly flag, attaches a cookie header and
 * sends GET or JSON POST calls through an ApiService from ApiServiceFactory, turning a 200
 * response body into a JSONObject. requestJson blocks and returns null on any failure.
 * requestJsonAsync and requestBodyAsync put the work in a Runnable handed to
 * VideoUploadManager.execute2 and report through JsonCallback. Before each call the full URL is
 * split at its last slash: the part before becomes the service base and the rest becomes the
 * relative path. merchantName is the only mutable shared state, read through getMerchantName.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {
    /**
     * Public and writable directly or through setMerchantName; an empty or null value makes
     * getMerchantName fall back to its default.
     */
    public static String merchantName = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5744612794857403293L);
    }

    /**
     * The async methods call one of these once per request run, and only when a non-null callback
     * was given.
     */
    public interface JsonCallback {
        void onSuccess(JSONObject json);

        void onError();
    }

    public static String getMerchantName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12279952)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12279952);
        }
        // TextUtils.isEmpty treats null and "" alike, so both return the default name.
        if (TextUtils.isEmpty(merchantName)) {
            return "dpMerchant";
        }
        return merchantName;
    }

    private static String fetchCookie() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16007320)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16007320);
        }
        // Looks up the cookie that the WebView CookieManager holds for the environment URL, and
        // falls back to WebCookieHelper only when that is empty or null.
        String cookie = CookieManager.getInstance().getCookie(getEnvironmentUrl());
        if (TextUtils.isEmpty(cookie)) {
            cookie = WebCookieHelper.getCookieHeader();
        }
        if (TextUtils.isEmpty(cookie)) {
            // An empty result is only logged; the empty or null value is still returned and later
            // placed in the request header.
            VideoLogger.logWarning("RequestUtils", "getCookie empty");
        }
        return cookie;
    }

    public static String getBaseUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8439765)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8439765);
        }

        // Chooses between the same two hosts as getEnvironmentUrl, using the same flag.
        String baseUrl = VideoUploadManager.getInstance().isWifiOnly() ? "https://beta.merchant.example" : "https://merchant.example";

        Uri uri = Uri.parse(baseUrl);

        if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(getHostPrefix())) {
            return uri.getScheme() + "://"
                    + getHostPrefix() + "-sl-"
                    + uri.getHost();
        }

        return baseUrl;
    }

    public static JSONObject requestJson(Context context, String method, String path,
                                         Map<String, String> params) {
        Object[] objArr = {context, method, path, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13194570)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13194570);
        }
        // The path is appended with no separator, so it must carry its own leading slash.
        String requestUrl = getBaseUrl() + path;

        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        Call<JsonElement> call = null;
        Response<JsonElement> response = null;
        // A URL ending in "/" is used whole as the base URL with an empty relative part
        String baseUrl = requestUrl;
        String relUrl = "";
        // For a full URL ending in /v1/list, the base becomes everything up to and including /v1/
        // and the relative part becomes list, so the base keeps its trailing slash.
        if (!requestUrl.endsWith("/")) {
            int index = requestUrl.lastIndexOf('/');
            if (index != -1) {
                baseUrl = requestUrl.substring(0, index + 1);
                relUrl = requestUrl.substring(index + 1);
            } else {
                // With no slash anywhere, both parts are emptied rather than guessed.
                baseUrl = "";
                relUrl = "";
            }
        }

        // Copies into an Object-valued map, so the caller's map is not touched; null params give
        // an empty map.
        Map<String, Object> requestParams = new HashMap<>();
        if (params != null) {
            requestParams.putAll(params);
        }
        Map<String, String> headers = new HashMap<>();
        // The cookie header is set even when fetchCookie returned an empty or null value.
        headers.put("cookie", fetchCookie());
        ApiService apiService = ApiServiceFactory.create(context, baseUrl);
        // The method string is compared case-sensitively; any value other than GET or POST sends
        // nothing, leaves response null and ends in a null return.
        if ("GET".equals(method)) {
            try {
                call = apiService.getRequest(headers, relUrl, requestParams);
                response = call.execute();
            } catch (Exception e) {
                VideoLogger.logWarning("RequestUtils", "GET request error, url: " + relUrl + ", error: " + e.getMessage());
                // After an exception the call is cancelled if it was created, and response stays
                // null.
                cancelRequest(call);
            }
        } else if ("POST".equals(method)) {
            try {
                // The same map is passed twice, so on POST the parameters go out both as query
                // parameters and as the JSON body.
                call = apiService.postJsonRequest(headers, relUrl, requestParams, requestParams);
                response = call.execute();
            } catch (Exception e) {
                VideoLogger.logWarning("RequestUtils", "POST request error, url: " + relUrl + ", error: " + e.getMessage());
                cancelRequest(call);
            }
        }

        // Success needs a response, a body with non-empty text, code 200 and parsable JSON. The
        // call is cancelled only when the response or its body is missing or empty; a non-200
        // reply is not cancelled.
        if (response != null && response.body() != null &&
                !TextUtils.isEmpty(response.body().toString())) {
            if (response.code() == 200) {
                try {
                    // The body's toString text must be a JSON object; an array or other value
                    // throws JSONException and is only logged.
                    return new JSONObject(response.body().toString());
                } catch (JSONException e) {
                    VideoLogger.logWarning("RequestUtils", "GET request error, url: " + relUrl + ", error: " + e.getMessage());
                }
            }
        } else {
            cancelRequest(call);
        }

        // null is the only failure signal: a bad method, an exception, a non-200 code, an empty
        // body and a parse failure all end here.
        return null;
    }

    public static String getSessionCookie() {
        // Public access to fetchCookie, with the same fallback and empty-cookie warning.
        return fetchCookie();
    }

    /**
     * 提供取消请求方法
     */
    public static void cancelCall(Call call) {
        // Accepts a raw Call and hands it to cancelRequest, so null is allowed.
        cancelRequest(call);
    }

    private static void cancelRequest(Call<JsonElement> call) {
        Object[] objArr = {call};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15711586)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15711586);
        } else if (call != null) {
            call.cancel();
        }
    }

    public static String getEnvironmentUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4476873)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4476873);
        }
        // Same host choice as getBaseUrl but without the prefix rewrite; fetchCookie uses it as
        // the cookie lookup URL.
        return VideoUploadManager.getInstance().isWifiOnly() ? "https://beta.merchant.example" : "https://merchant.example";
    }

    private static String getHostPrefix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13563105)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13563105);
        }
        return VideoUploadManager.getInstance().isWifiOnly() ? "" : "";
    }

    public static void requestJsonAsync(
            final Context context,
            final String method,
            final String path,
            final Map<String, String> params,
            final JsonCallback callback) {
        Object[] objArr = {context, method, path, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9027888)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9027888);
            return;
        }
        // A null callback means no request is sent at all, not just that nothing is reported.
        if (callback == null) {
            return;
        }

        // The callback runs inside this Runnable, on whatever thread execute2 uses, not on the
        // caller's thread.
        VideoUploadManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                // requestJson folds every failure into null, so onError carries no cause.
                JSONObject response = requestJson(context, method, path, params);
                if (response == null) {
                    callback.onError();
                } else {
                    callback.onSuccess(response);
                }
            }
        });
    }

    public static void requestBodyAsync(
            final Context context,
            final String path,
            final Map<String, String> params,
            final JsonCallback callback) {
        Object[] objArr = {context, path, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7941225)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7941225);
            return;
        }
        if (callback == null) {
            return;
        }

        VideoUploadManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                // Repeats requestJson's URL building and last-slash split as a separate copy; a
                // change to either must be made in both.
                String requestUrl = getBaseUrl() + path;

                if (TextUtils.isEmpty(requestUrl)) {
                    callback.onError();
                    return;
                }

                Call<JsonElement> call = null;
                Response<JsonElement> response = null;
                String baseUrl = requestUrl;
                String relUrl = "";
                if (!requestUrl.endsWith("/")) {
                    int index = requestUrl.lastIndexOf('/');
                    if (index != -1) {
                        baseUrl = requestUrl.substring(0, index + 1);
                        relUrl = requestUrl.substring(index + 1);
                    } else {
                        baseUrl = "";
                        relUrl = "";
                    }
                }
                // The query map stays empty and params go only into the body, unlike requestJson's
                // POST, which sends them in both.
                Map<String, Object> requestParams = new HashMap<>();
                Map<String, Object> bodyParams = new HashMap<>();
                if (params != null) {
                    bodyParams.putAll(params);
                }
                Map<String, String> headers = new HashMap<>();
                // getSessionCookie gives the same cookie and fallback as requestJson uses.
                headers.put("cookie", getSessionCookie());
                ApiService apiService = ApiServiceFactory.create(context, baseUrl);
                try {
                    call = apiService.postJsonRequest(headers, relUrl, requestParams, bodyParams);
                    response = call.execute();
                } catch (Exception e) {
                    VideoLogger.logWarning("RequestUtils", "POST requestAsyncBodyOnly error, url: " + relUrl + ", error: " + e.getMessage());
                    cancelCall(call);
                }

                // Non-200 codes fail the same single check as a missing body, and no cancel is
                // made for a bad response here.
                if (response != null && response.body() != null &&
                        !TextUtils.isEmpty(response.body().toString()) && response.code() == 200) {
                    try {
                        JSONObject result = new JSONObject(response.body().toString());
                        callback.onSuccess(result);
                        return;
                    } catch (JSONException e) {
                        VideoLogger.logWarning("RequestUtils", "POST requestAsyncBodyOnly parse error, url: " + relUrl + ", error: " + e.getMessage());
                    }
                }
                // Reached on every failure except an empty URL, which reports onError and returns
                // early.
                callback.onError();
            }
        });
    }

    public static void setMerchantName(String name) {
        // null is accepted; getMerchantName then returns its default.
        merchantName = name;
    }
}
