/*
 * Exposes networkRequest to Recce JavaScript. It resolves relative URLs against
 * HostUtils.getHost(), flattens the JSON headers and params into string maps, and reads timeout
 * and enableShark from config. It then sends the call through a CommonRequestRetrofitService
 * builder tagged 11189196. The body is sent as JSON when the content-type header contains
 * "application/json", and as form fields otherwise. RequestCallback turns the reply into a JSON
 * object with data, header, cookie and statusCode for the JsCallback3, and reports any reply or
 * error with another tag as a failure.
 */
package com.meituan.android.recce.common.bridge.request;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CustomApi;
import com.sankuai.meituan.retrofit2.Header;
import unnamed.HostUtils;
import unnamed.JsCallback3;
import unnamed.ResultListener11;

public class NetworkRequestApi extends CustomApi {
    private static class RequestCallback implements ResultListener11<String> {
        public JsCallback3 callback;

        public RequestCallback(JsCallback3 callback) {
            this.callback = callback;
        }

        /**
         * Returns Set-Cookie as an array: a single string is wrapped, and a missing key gives an
         * empty array. The lookup is case-sensitive, so a "set-cookie" header is not found.
         */
        private JsonArray extractCookies(JsonObject headers) {
            JsonArray cookies = new JsonArray();
            if (headers.has("Set-Cookie")) {
                if (headers.get("Set-Cookie").isJsonArray()) {
                    cookies = headers.get("Set-Cookie").getAsJsonArray();
                } else {
                    cookies.add(headers.get("Set-Cookie").getAsString());
                }
            }
            return cookies;
        }

        /**
         * Repeated header names are merged: "Set-Cookie: a" then "Set-Cookie: b" first stores "a",
         * then replaces it with ["a","b"], and a third value is appended to that array. A null or
         * empty list gives an empty object.
         */
        private JsonObject buildHeaders(List<Header> firstHeaders) {
            JsonObject headers = new JsonObject();
            if (firstHeaders != null && firstHeaders.size() > 0) {
                for (Header header : firstHeaders) {
                    if (!headers.has(header.getName())) {
                        headers.addProperty(header.getName(), header.getValue());
                    } else {
                        if (headers.get(header.getName()).isJsonArray()) {
                            headers.get(header.getName()).getAsJsonArray().add(header.getValue());
                        } else {
                            String oldValue = headers.remove(header.getName()).getAsString();
                            JsonArray new_array = new JsonArray();
                            new_array.add(oldValue);
                            new_array.add(header.getValue());
                            headers.add(header.getName(), new_array);
                        }
                    }
                }
            }
            return headers;
        }

        @Override
        public void onError(int tag, RecceRequestException e) {
            if (callback == null) {
                return;
            }
            // Only errors from the request tagged in networkRequest pass their message through.
            if (tag == 11189196) {
                callback.onFail(e.getMessage());
            } else {
                callback.onFail("unkonw tag; tag=" + tag);
            }
        }

        @Override
        public void onResult(int tag, List<Header> firstHeaders, int code, String value) {
            if (callback == null) {
                return;
            }
            JsonObject headers = buildHeaders(firstHeaders);
            JsonArray cookies = extractCookies(headers);

            JsonObject res = new JsonObject();
            try {
                // A body that is not a JSON object, such as plain text or a JSON array, throws
                // here and is passed on as the raw string.
                res.add("data", new JsonParser().parse(value).getAsJsonObject());
            } catch (Exception e) {
                res.addProperty("data", value);
            }
            res.add("header", headers);
            res.add("cookie", cookies);
            res.addProperty("statusCode", code);

            if (tag == 11189196) {
                callback.onSuccess(res.toString());
            } else {
                callback.onFail("unkonw tag; tag=" + tag);
            }
        }
    }

    /**
     * Flattens JSON values to strings: null becomes "", arrays and objects become their JSON text
     * (so {"a":[1,2]} gives a="[1,2]"), and primitives become their string form. A null object
     * gives an empty map.
     */
    private HashMap<String, String> toStringMap(JsonObject headers) {
        HashMap<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, JsonElement> entry : headers.entrySet()) {
                JsonElement value = entry.getValue();
                if (value instanceof JsonNull) {
                    result.put(entry.getKey(), "");
                } else if (value instanceof JsonArray || value instanceof JsonObject) {
                    result.put(entry.getKey(), value.toString());
                } else {
                    result.put(entry.getKey(), value.getAsString());
                }
            }
        }
        return result;
    }

    @RecceInterface(paramsList = {"url", "params", "headers", "config", "config.timeout", "config.enable_shark", "method"}, resultList = {})
    public void networkRequest(String url, final JsonElement requestParams, JsonObject requestHeaders, JsonObject config, Integer method, final JsCallback3 callback) {
        // 字符串形式的参数先解析为JSON
        JsonElement params = (requestParams instanceof JsonPrimitive) ? new JsonParser().parse(requestParams.getAsString()) : requestParams;
        // An empty or null URL fails through the callback, if one is given, before any request is
        // built.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("request path is null");
            }
            return;
        }
        // Anything without an http or https scheme is appended to the host as is, so "/api/x"
        // becomes the host followed by "/api/x".
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = HostUtils.getHost() + url;
        }
        HashMap<String, String> headers = toStringMap(requestHeaders);

        //默认网络超时时间-1，要超时时间>0就使用入参
        long timeout = -1;
        if (config != null && config.has("timeout") && !config.get("timeout").isJsonNull()) {
            // The timeout is in seconds and is converted to milliseconds, so 1.5 gives 1500. Zero
            // or negative values keep -1, and then no timeout is set on the request.
            double configTimeout = config.get("timeout").getAsFloat();
            if (configTimeout > 0) {
                timeout = (long) (configTimeout * 1000);
            }
        }

        //默认开启shark
        boolean enableShark = true;
        if (config != null && config.has("enableShark") && !config.get("enableShark").isJsonNull()) {
            // Only a false value turns shark off.
            enableShark = config.get("enableShark").getAsBoolean();
        }
        String contentType = "";
        // The lookup ignores case. If several keys match, the one iterated last wins, and HashMap
        // order is not fixed.
        if (headers != null && headers.entrySet() != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase("content-type")) {
                    contentType = header.getValue();
                }
            }
        }

        CommonRequestRetrofitService.Builder request = CommonRequestRetrofitService.newRequest(new RequestCallback(callback)).tag(11189196).enableShark(enableShark).url(url).headers(headers).method(method);
        // This is a contains check, so "application/json; charset=utf-8" also selects the JSON
        // body.
        if (contentType.contains("application/json")) {
            request.jsonBody(params);
        } else {
            HashMap<String, Object> dataMap = new HashMap<>();
            // Form encoding needs params to be a JSON object, and each value is flattened the same
            // way toStringMap flattens headers.
            if (params != null) {
                for (Map.Entry<String, JsonElement> param : params.getAsJsonObject().entrySet()) {
                    JsonElement value = param.getValue();
                    if (value instanceof JsonNull) {
                        dataMap.put(param.getKey(), "");
                    } else if (value instanceof JsonArray || value instanceof JsonObject) {
                        dataMap.put(param.getKey(), value.toString());
                    } else {
                        dataMap.put(param.getKey(), value.getAsString());
                    }
                }
            }
            request.formParams(dataMap);
        }
        if (timeout > 0) {
            request.timeout(timeout);
        }
        // The outcome reaches the JS side through RequestCallback, bound to the same tag.
        request.send();
    }
}
