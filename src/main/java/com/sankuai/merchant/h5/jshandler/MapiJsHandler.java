/*
 * Lets a web page send a GET or POST request through the app's shared API service and receive the
 * result as a JSON callback. exec turns the page's url, method, data and headers into a request,
 * keeps it in mRequest and hands it to the service with this handler as the listener.
 * onRequestFinish or onRequestFailed later answers the page and clears mRequest, and onDestroy
 * aborts whatever request is still held. isPicasso is set on each exec call and decides how
 * onRequestFinish shapes a successful result.
 */
package com.sankuai.merchant.h5.jshandler;

import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.base.util.model.ModelHelper;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.Header3;
import unnamed.MTLog;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;
import unnamed.RequestExecutor3;

public class MapiJsHandler extends BaseJsHandler
        implements RequestCallback3<CacheableResource, MsgResponse>
{
    public CacheableResource mRequest = null;
    public boolean isPicasso = false;

    static {
        a.c(6625806042229401252L);
    }

    @Override
    public void exec()
    {
        final JSONObject jsArgs = jsBean().argsJson;
        if (jsArgs == null) {
            return;
        }

        final String url = jsArgs.optString("url");
        // The method is matched case-insensitively; anything other than get or post assigns no new
        // request, so nothing is sent and the page gets no callback.
        final String method = jsArgs.optString("method", "get").toLowerCase();
        final JSONObject dataJson = jsArgs.optJSONObject("data");
        isPicasso = jsArgs.optBoolean("isPicasso", false);
        final JSONArray headersJson = jsArgs.optJSONArray("headers");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Data fields are only sent as key/value pairs when the url carries no query string
        final List<String> params = new ArrayList<String>();
        // Params are flattened into alternating key and value strings, and keys with empty values
        // are dropped: {"a":"1","b":""} yields ["a","1"]. Only the POST branch uses them.
        if (dataJson != null && url.indexOf("?") < 0) {
            Iterator<String> itr = dataJson.keys();
            while (itr.hasNext()) {
                final String key = itr.next();
                final String param = dataJson.optString(key);
                if (!TextUtils.isEmpty(param)) {
                    params.add(key);
                    params.add(param);
                }
            }
        }

        if ("get".equals(method)) {
            // GET is built with caching disabled and ignores the data fields.
            mRequest = DataRequest.createGetWithType(url, CacheType.DISABLED);
        } else if ("post".equals(method)) {
            mRequest = DataRequest.createPostWithParams(url, params.toArray(new String[params.size()]));
        }

        if (headersJson != null && mRequest != null) {
            final List<Header3> headers = new ArrayList<Header3>();
            for (int i = 0; i < headersJson.length(); i++) {
                // Each header entry must be an object with string name and value fields; a
                // malformed entry is skipped and the rest are still added.
                try {
                    JSONObject obj = headersJson.getJSONObject(i);
                    headers.add(new BasicNameValuePair(obj.getString("name"), obj.getString("value")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mRequest.addHeaders(headers);
        }

        final RequestExecutor3 api = AppShellGlobal.getApiService();
        if (api != null && mRequest != null) {
            api.exec(mRequest, this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Any exception here, including one from a null API service, is only logged, so teardown
        // continues.
        try {
            AppShellGlobal.getApiService().abort(mRequest, this, true);
        } catch (Exception e) {
            MTLog.logInfo(e.toString());
        }
    }

    @Override
    public void onRequestFailed(final CacheableResource request,
                                final MsgResponse response)
    {
        final JSONObject failJson = new JSONObject();
        try {
            failJson.put("status", "fail");
            failJson.put("errMsg", response.message().content());
        } catch (JSONException e) {
            MTLog.logInfo(e.toString());
        }

        // mRequest is cleared after each outcome, so a later onDestroy no longer refers to a
        // request that has already completed.
        jsCallback(failJson);
        mRequest = null;
    }

    @Override
    public void onRequestFinish(final CacheableResource request,
                                final MsgResponse response)
    {
        final DPObject result = (DPObject) response.result();
        if (result != null) {
            final JSONObject callbackJson = new JSONObject();
            // In Picasso mode the string that result.B returns for "data" is parsed into a nested
            // JSON object; if parsing fails, the page gets an object without mapiResult.
            if (isPicasso){
                try {
                    callbackJson.put("mapiResult", new JSONObject(result.B("data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Otherwise the whole object is serialised to a JSON string, so mapiResult reaches
                // the page as a string that it must parse itself.
                final String format = ModelHelper.toJsonString(result);
                try {
                    callbackJson.put("mapiResult", format);
                } catch (JSONException e) {
                    MTLog.logInfo(e.toString());
                }
            }
            jsCallback(callbackJson);
        } else {
            // A null result still answers the page, with an empty object.
            jsCallback(new JSONObject());
        }

        mRequest = null;
    }

}
