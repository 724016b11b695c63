package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * one call from the page's bridge: method name, callback id and the arguments, both as text
 * (args) and parsed (argsJson; data, params and d are the same-named members of argsJson, or
 * argsJson itself when it has none).
 */
public class JsBean {
    public String url;
    public String method;
    public String callbackId;
    public String args;
    public JSONObject argsJson = new JSONObject();
    public JSONObject data = new JSONObject();
    public JSONObject params = new JSONObject();
    public JSONObject d = new JSONObject();

    public JsBean() {
    }

    public JsBean(String method, String args, String callbackId) {
        this.method = method;
        this.callbackId = callbackId;
        setArgs(args);
    }

    /** Sets args and fills argsJson, data, params and d from it; text that isn't JSON gives {}. */
    public void setArgs(String args) {
        this.args = args;
        JSONObject json;
        try {
            json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (Exception e) {
            json = new JSONObject();
        }
        argsJson = json;
        data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        params = json.optJSONObject("params") != null ? json.optJSONObject("params") : json;
        d = json.optJSONObject("d") != null ? json.optJSONObject("d") : json;
    }
}
