package com.sankuai.meituan.kernel.net.msi;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.api.ApiRequest;
import com.meituan.network.request.RequestParam;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonParamsProvider;

/**
 * Builds the request of an SSE task the way the MSI network APIs do: the caller's query params and
 * the host's common params (named by the request's "_mt" keys) go into the url, the common header
 * params into the headers, and the data into a JSON, form or text body.
 */
final class SseRequestUtils {
    /** Every SSE request carries its full url; this base only completes the client. */
    static String baseUrl = "https://localhost/";

    private SseRequestUtils() {
    }

    /** Only http and https urls with a host are opened. */
    static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** The url with the params added to its query (null or empty params leave it as it is). */
    static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The url with the common body params that the "_mt" keys name added to its query. */
    static String buildUrl(String url, RequestParam.RequestMtparam mt, ApiRequest request) {
        List<String> keys = mt == null ? null : mt.commonParamsKeys;
        if (keys == null || keys.isEmpty()) {
            return url;
        }
        return appendParams(url, CommonParamsProvider.getInstance().getBodyParams(keys, request));
    }

    /** The headers with the common header params that the "_mt" keys name added (a caller's header wins). */
    static Map<String, String> signHeaders(Map<String, String> headers, RequestParam.RequestMtparam mt, ApiRequest request) {
        List<String> keys = mt == null ? null : mt.commonParamsKeys;
        if (keys == null || keys.isEmpty()) {
            return headers;
        }
        Map<String, String> signed = new HashMap<>(CommonParamsProvider.getInstance().getHeaderParams(keys, request));
        signed.putAll(headers);
        return signed;
    }

    /** "json" for an object or array, "text" for a plain value, null without data. */
    static String bodyType(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? "text" : "json";
    }

    /**
     * The body of the request: none without data (nor for GET when getWithoutBody); a form body
     * when the content type says so and the data is an object (with the extra form fields); else
     * the data as JSON or text, in the given content type or the type's own.
     */
    static RequestBody buildBody(String method, JsonElement data, String bodyType, String contentType,
                                 Map<String, String> formFields, boolean getWithoutBody) {
        if (bodyType == null || (getWithoutBody && "GET".equalsIgnoreCase(method))) {
            return null;
        }
        if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded") && data.isJsonObject()) {
            StringBuilder form = new StringBuilder();
            JsonObject object = data.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                appendField(form, entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            if (formFields != null) {
                for (Map.Entry<String, String> entry : formFields.entrySet()) {
                    appendField(form, entry.getKey(), entry.getValue());
                }
            }
            return RequestBodyBuilder.build(form.toString(), contentType);
        }
        if ("json".equals(bodyType)) {
            return RequestBodyBuilder.build(data.toString(), contentType != null ? contentType : "application/json;charset=utf-8");
        }
        return RequestBodyBuilder.build(data.getAsString(), contentType != null ? contentType : "text/plain;charset=utf-8");
    }

    private static void appendField(StringBuilder form, String name, String value) {
        if (name == null || value == null) {
            return;
        }
        if (form.length() > 0) {
            form.append('&');
        }
        try {
            form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
