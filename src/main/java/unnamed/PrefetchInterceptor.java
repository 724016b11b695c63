/*
 * Links a prefetch layer to WebView request handling. prefetch looks up the configured requests
 * for a page URL, adds browser-like headers and submits each to PrefetchManager on the executor
 * that init creates. interceptRequest later asks PrefetchManager for a stored result matching a
 * WebView request and turns it into a WebResourceResponse. buildResponse does the same conversion
 * for a JSON object the caller supplies. Both converters read data.headers and data.data and
 * derive MIME type and charset from Content-Type. They return null when a part is missing or
 * parsing fails.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.dianping.prenetwork.PrefetchManager;
import com.dianping.prenetwork.PrefetchModel;
import com.dianping.prenetwork.web.PrefetchWebUtils;
import com.dianping.titansadapter.TitansWebManager;
import com.sankuai.android.jarvis.Jarvis;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchInterceptor {

    public ExecutorService executor;
    /**
     * Created on the first getInstance call; init also creates it if still null.
     */
    public static PrefetchInterceptor instance = null;

    public static synchronized PrefetchInterceptor getInstance() {
        if (instance == null) {
            instance = new PrefetchInterceptor();
        }
        return instance;
    }

    /**
     * Override entries are copied first, with their keys recorded in lower case. Base entries are
     * added only when no override key matches ignoring case. E.g. base {User-Agent: a, Accept: b}
     * with override {user-agent: c} gives {user-agent: c, Accept: b}.
     */
    private JSONObject mergeHeaders(JSONObject base, JSONObject override) throws JSONException {
        Iterator<String> iterator = base.keys();
        Iterator<String> overrideIterator = override.keys();
        Set<String> overrideKeys = new HashSet<>();
        JSONObject headers = new JSONObject();
        while (overrideIterator.hasNext()) {
            String key = overrideIterator.next();
            headers.put(key, override.getString(key));
            overrideKeys.add(key.toLowerCase());
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!overrideKeys.contains(key.toLowerCase())) {
                headers.put(key, base.getString(key));
            }
        }
        return headers;
    }

    /**
     * 响应缓存
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        try {
            JSONObject param = PrefetchWebUtils.buildRequestJson(request);
            if (param == null) {
                return null;
            }
            // The stored result is read under data: data.headers becomes the response headers and
            // data.data the body. A missing model, result or headers object yields null.
            PrefetchModel model = PrefetchManager.getInstance().fetchWebModel("request", param);
            if (model != null && model.result != null) {
                JSONObject result = model.result.optJSONObject("data");
                JSONObject headers = result == null ? null : result.optJSONObject("headers");
                if (headers == null) {
                    return null;
                }
                Iterator<String> iterator = headers.keys();
                String itemKey;
                String mimeType = "";
                String encoding = "";
                String data = "";
                // headers
                Map<String, String> responseHeaders = new HashMap<>();
                while (iterator.hasNext()) {
                    itemKey = iterator.next();
                    String value = headers.getString(itemKey);
                    responseHeaders.put(itemKey, value);
                    // content type
                    if ("Content-Type".equals(itemKey)) {
                        String[] contentTypeArr = value.split(";");
                        if (contentTypeArr.length > 1 && contentTypeArr[1] != null) {
                            mimeType = contentTypeArr[0];
                            String[] charSetArr = contentTypeArr[1].split("=");
                            if (charSetArr.length > 1) {
                                encoding = charSetArr[1];
                            }
                        }
                    }
                }
                // json
                if ("application/json".equalsIgnoreCase(mimeType)) {
                    JSONObject json = result.optJSONObject(("data"));
                    if (null != json) {
                        data = json.toString();
                    }
                } else {
                    data = result.getString("data");
                }
                // An empty body returns null instead of an empty response.
                if (!TextUtils.isEmpty(data)) {
                    // Status comes from optInt and is 0 when absent; this constructor accepts only
                    // 100–599, and the IllegalArgumentException otherwise is caught below. Body
                    // bytes use the platform default charset, UTF-8 on Android, not the parsed
                    // encoding.
                    WebResourceResponse response = new WebResourceResponse(
                            mimeType,
                            encoding,
                            result.optInt("status"),
                            "OK",
                            responseHeaders,
                            new ByteArrayInputStream(data.getBytes())
                    );
                    PrefetchLogger.logToFile("PreNetwork success, return webResourceResponse");
                    return response;
                }
            }
        } catch (JSONException | IllegalArgumentException ex) {
            // Only JSON and argument errors are caught; each is logged and the method falls
            // through to null.
            PrefetchLogger.logError(ex);
        }

        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse buildResponse(JSONObject json){
        try {
            if (null != json) {
                JSONObject result = json.optJSONObject("data");
                JSONObject headers = result == null ? null : result.optJSONObject("headers");
                if (headers == null) {
                    return null;
                }
                Iterator<String> iterator = headers.keys();
                String itemKey;
                String mimeType = "";
                String encoding = "";
                String data = "";
                // headers
                Map<String, String> responseHeaders = new HashMap<>();
                while (iterator.hasNext()) {
                    itemKey = iterator.next();
                    String value = headers.getString(itemKey);
                    responseHeaders.put(itemKey, value);
                    // content type
                    if ("Content-Type".equals(itemKey)) {
                        String[] contentTypeArr = value.split(";");
                        if (contentTypeArr.length > 1 && contentTypeArr[1] != null) {
                            mimeType = contentTypeArr[0];
                            String[] charSetArr = contentTypeArr[1].split("=");
                            if (charSetArr.length > 1) {
                                encoding = charSetArr[1];
                            }
                        }
                    }
                }
                // json
                if ("application/json".equalsIgnoreCase(mimeType)) {
                    JSONObject dataBody = result.optJSONObject(("data"));
                    if (null != dataBody) {
                        data = dataBody.toString();
                    }
                } else {
                    data = result.getString("data");
                }
                if (!TextUtils.isEmpty(data)) {
                    WebResourceResponse response = new WebResourceResponse(
                            mimeType,
                            encoding,
                            result.optInt("status"),
                            "OK",
                            responseHeaders,
                            new ByteArrayInputStream(data.getBytes())
                    );
                    PrefetchLogger.logToFile("PreNetwork success, return webResourceResponse");
                    return response;
                }
            }
        }catch (JSONException | IllegalArgumentException ex) {
            PrefetchLogger.logError(ex);
        }

        return null;
    }

    /**
     * 预取请求
     */

    public synchronized void init(Context context, CloudPrintCache cache) {
        if (instance == null) {
            instance = new PrefetchInterceptor();
        }
        executor = Jarvis.newSingleThreadExecutor("web_network_prefetch");
        WebHornConfigManager.getInstance().init(context, cache);
    }

    public synchronized void prefetch(final String url) {
        // Taken before the config lookup and passed to every request submitted in this call, so
        // they all share one start time.
        Long startTime = System.currentTimeMillis();
        final PrefetchManager manager = PrefetchManager.getInstance();
        // The normalized page URL supplies Referer and Origin. It is also the key argument for
        // each request when the page URL has no preNetworkKey query parameter.
        final String refer = PrefetchWebUtils.normalizeUrl(url);
        Uri uri = Uri.parse(url);
        final String key = uri.getQueryParameter("preNetworkKey");
        JSONArray array;
        try {
            // get config
            array = WebHornConfigManager.getInstance().getConfigs(url);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject item = array.getJSONObject(i);
                    if (null != item) {
                        final JSONObject params = item.optJSONObject("params");
                        String method = params.optString("method");
                        // For POST, the nested params object moves to data. E.g. {method: POST,
                        // params: {a: 1}} becomes {method: POST, data: {a: 1}}; if nested params
                        // is absent, put with null leaves no data key.
                        if ("POST".equalsIgnoreCase(method)) {
                            params.put("data", params.optJSONObject("params"));
                            params.remove("params");
                        }
                        // 拼装 headers
                        URL refererUrl = new URL(refer);
                        String cookie = CookieManager.getInstance().getCookie(refererUrl.toString());
                        JSONObject headers = new JSONObject();
                        headers.put("Cookie", "*{" + (cookie == null ? "" : cookie) + "}");
                        headers.put("Origin", "*{" + refererUrl.getProtocol() + "://" + refererUrl.getHost() + "}");
                        headers.put("User-Agent", "*{" + TitansWebManager.ua() + "}");
                        headers.put("Referer", "*{" + refer + "}");
                        headers.put("Accept", "*{}");
                        // merge headers
                        JSONObject customHeaders = params.optJSONObject("headers");
                        if (null != customHeaders) {
                            headers = mergeHeaders(headers, customHeaders);
                        }
                        params.put("headers", headers);
                        // baseURL 去掉最后的 /
                        String baseURL = params.optString("baseURL");
                        if (!TextUtils.isEmpty(baseURL)) {
                            while (baseURL.endsWith("/")) {
                                baseURL = baseURL.substring(0, baseURL.length() - 1);
                            }
                        }
                        params.put("baseURL", baseURL);
                        // optString turns an absent url into an empty string before it is written
                        // back.
                        String urlStr = params.optString("url");
                        params.put("url", urlStr);

                        // 提交 prefetch request 请求
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                manager.addPrefetchModelWithStart(item, params, url, "h5", TextUtils.isEmpty(key) ? refer : key, item.optString("component"), startTime);
                            }
                        });

                    }
                }
            }
        } catch (JSONException | IOException ex) {
            // Stops at the first failing item; items already submitted still run.
            PrefetchLogger.logError(ex);
        }

    }

}
