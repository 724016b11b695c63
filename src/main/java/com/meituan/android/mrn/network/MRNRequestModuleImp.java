package com.meituan.android.mrn.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.module.utils.MRNModuleCallback;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MRN HTTP request: JS describes it as {"url", "method", "headers", "params" (query),
 * "data" or "body" (a JSON body), "timeout" (ms)}. The answer is {"status", "headers", "data"},
 * the data as JSON when the body is JSON, else as text.
 */
public class MRNRequestModuleImp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;

    public MRNRequestModuleImp(Context context) {
        this.context = context;
    }

    /** Sends the request as it is, without the request interceptors of the MRN module. */
    public void requestWithoutInterceptor(JSONObject params, final MRNModuleCallback callback) {
        String url = params == null ? null : params.optString("url");
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailResult("E_REQUEST", new IllegalArgumentException("bad url: " + url), null);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        JSONObject query = params.optJSONObject("params");
        if (query != null) {
            Iterator<String> keys = query.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urlBuilder.addQueryParameter(key, query.optString(key));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        JSONObject headers = params.optJSONObject("headers");
        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.header(key, headers.optString(key));
            }
        }
        String method = TextUtils.isEmpty(params.optString("method")) ? "GET" : params.optString("method").toUpperCase();
        Object body = params.has("data") ? params.opt("data") : params.opt("body");
        if ("GET".equals(method) || "HEAD".equals(method)) {
            builder.method(method, null);
        } else {
            builder.method(method, RequestBody.create(JSON, body == null ? "{}" : String.valueOf(body)));
        }
        OkHttpClient client = CLIENT;
        int timeout = params.optInt("timeout");
        if (timeout > 0) {
            client = CLIENT.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailResult("E_REQUEST", e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        JSONObject info = new JSONObject();
                        info.put("httpStatusCode", response.code());
                        info.put("httpStatusMessage", response.message());
                        callback.onFailResult("E_REQUEST", new IOException("http " + response.code()), info);
                        return;
                    }
                    JSONObject result = new JSONObject();
                    result.put("status", response.code());
                    JSONObject responseHeaders = new JSONObject();
                    for (String name : response.headers().names()) {
                        responseHeaders.put(name, response.header(name));
                    }
                    result.put("headers", responseHeaders);
                    result.put("data", parse(text));
                    callback.onSuccessResult(result);
                } catch (IOException | JSONException e) {
                    callback.onFailResult("E_REQUEST", e, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Object parse(String text) {
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
        } catch (JSONException e) {
            // not JSON: handed back as text
        }
        return text;
    }
}
