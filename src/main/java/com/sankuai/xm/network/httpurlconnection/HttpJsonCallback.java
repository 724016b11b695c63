package com.sankuai.xm.network.httpurlconnection;

import com.sankuai.xm.network.NetLogUtil;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.Response;

import org.json.JSONObject;

/**
 * Callback that reads the answer as JSON. A 2xx answer whose JSON has no "rescode" or rescode 0
 * goes to onSuccess(JSONObject) whole; anything else goes to onFailure with the rescode (or HTTP
 * status, or the request's error code) and a message. An exception thrown by onSuccess counts as a
 * failure too (code -1).
 */
public abstract class HttpJsonCallback extends HttpCallback {

    public static final String KEY_RESCODE = "rescode";

    public abstract void onSuccess(JSONObject json) throws Exception;

    public abstract void onFailure(int code, String message) throws Exception;

    /** Hands the failure on; an exception onFailure throws is only logged. */
    private void fail(int code, String message) {
        try {
            onFailure(code, message);
        } catch (Exception e) {
            NetLogUtil.e(e, "HttpJsonCallback::onFailure url=%s", mUrl);
        }
    }

    @Override
    public void onSuccess(Response response) {
        if (response == null) {
            fail(-1, "no response");
            return;
        }
        int status = response.getStatusCode();
        if (status < 200 || status >= 300) {
            fail(status, response.getErrorMsg());
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(response.getData() == null ? "" : response.getData());
        } catch (Exception e) {
            fail(-1, "response is not json: " + e.getMessage());
            return;
        }
        int rescode = json.optInt(KEY_RESCODE, 0);
        if (rescode != 0) {
            String message = json.optString("message", json.optString("msg", ""));
            fail(rescode, message);
            return;
        }
        try {
            onSuccess(json);
        } catch (Exception e) {
            NetLogUtil.e(e, "HttpJsonCallback::onSuccess url=%s", mUrl);
            fail(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(Request failRequest) {
        Request.Error error = failRequest == null ? null : failRequest.getError();
        fail(error == null ? -1 : error.getCode(), error == null ? "" : error.getMessage());
    }
}
