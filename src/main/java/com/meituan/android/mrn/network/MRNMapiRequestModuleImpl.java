package com.meituan.android.mrn.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.mrn.module.utils.MRNModuleCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.MApiService2;
import unnamed.MApiServiceProvider2;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;

/**
 * The MRN mapi request: a request of the app's API service that JS describes as {"url",
 * "method" ("GET" or "POST"), "params" (query), "body" (POST fields), "headers", "mapi_cacheType"}.
 * The answer's "data" text (or its 64k pieces "fuck64kdatalist") is the JSON handed back.
 */
public class MRNMapiRequestModuleImpl {
    public final Context context;

    public MRNMapiRequestModuleImpl(Context context) {
        this.context = context;
    }

    /** Sends the request as it is, without the request interceptors of the MRN module. */
    public void requestWithoutInterceptor(JSONObject params, final MRNModuleCallback callback) {
        String url = params == null ? null : params.optString("url");
        if (TextUtils.isEmpty(url)) {
            callback.onFailResult("E_MAPI_REQUEST", new IllegalArgumentException("url is empty"), null);
            return;
        }
        MApiService2 service = MApiServiceProvider2.getInstance().getMApiService();
        if (service == null) {
            callback.onFailResult("E_MAPI_REQUEST", new IllegalStateException("no mapi service"), null);
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        JSONObject query = params.optJSONObject("params");
        if (query != null) {
            Iterator<String> keys = query.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, query.optString(key));
            }
        }
        CacheableResource request;
        if ("POST".equalsIgnoreCase(params.optString("method"))) {
            List<String> fields = new ArrayList<>();
            JSONObject body = params.optJSONObject("body");
            if (body != null) {
                Iterator<String> keys = body.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fields.add(key);
                    fields.add(String.valueOf(body.opt(key)));
                }
            }
            request = DataRequest.createPostWithParams(builder.toString(), fields.toArray(new String[0]));
        } else {
            request = DataRequest.createGetWithType(builder.toString(),
                    params.optInt("mapi_cacheType") == 0 ? CacheType.DISABLED : CacheType.NORMAL);
        }
        JSONObject headers = params.optJSONObject("headers");
        if (headers != null && request instanceof DataRequest) {
            List<BasicNameValuePair> list = new ArrayList<>();
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                list.add(new BasicNameValuePair(key, headers.optString(key)));
            }
            ((DataRequest) request).addHeaders(list);
        }
        service.exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource r, MsgResponse response) {
                Object result = response == null ? null : response.result();
                if (!(result instanceof DPObject)) {
                    callback.onFailResult("E_MAPI_REQUEST", new IllegalStateException("no result"), null);
                    return;
                }
                String data = dataOf((DPObject) result);
                try {
                    callback.onSuccessResult(TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data));
                } catch (JSONException e) {
                    callback.onFailResult("E_MAPI_REQUEST", e, null);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource r, MsgResponse response) {
                JSONObject info = new JSONObject();
                if (response != null && response.message() != null) {
                    try {
                        info.put("code", response.message().statusCode());
                        info.put("message", response.message().content());
                    } catch (JSONException e) {
                        // keys are never null
                    }
                }
                callback.onFailResult("E_MAPI_REQUEST", new IllegalStateException("mapi request failed"), info);
            }
        });
    }

    /** The answer's data text: "data", or the pieces of "fuck64kdatalist" joined. */
    static String dataOf(DPObject object) {
        String data = object.B("data");
        if (!TextUtils.isEmpty(data)) {
            return data;
        }
        String[] pieces = object.D("fuck64kdatalist");
        if (pieces == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String piece : pieces) {
            builder.append(piece);
        }
        return builder.toString();
    }
}
