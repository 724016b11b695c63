package com.sankuai.xm.base;

import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpJsonRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request to the IM servers that carries the signed-in account: uid ("u"), app id ("ai"),
 * the long-link token ("al") and the login cookie ("ck") as headers, taken from AccountManager
 * when the request is built.
 */
public class ElephantAuthRequest extends HttpJsonRequest {

    public static final String HEADER_UID = "u";
    public static final String HEADER_APP_ID = "ai";
    public static final String HEADER_TOKEN = "al";
    public static final String HEADER_COOKIE = "ck";

    public ElephantAuthRequest(String url, HttpJsonCallback callback) {
        super(url);
        setCallBack(callback);
        addAuthHeaders();
    }

    public ElephantAuthRequest(String url, Map<String, Object> params, HttpJsonCallback callback) {
        this(url, callback);
        if (params != null) {
            setParams(params);
        }
    }

    public ElephantAuthRequest(String url, JSONObject params, HttpJsonCallback callback) {
        this(url, callback);
        if (params != null) {
            setParams(params);
        }
    }

    private void addAuthHeaders() {
        AccountManager account = AccountManager.getInstance();
        addHeader(HEADER_UID, String.valueOf(account.getUid()));
        addHeader(HEADER_APP_ID, String.valueOf(account.getAppId()));
        String token = account.getAlToken();
        if (token != null) {
            addHeader(HEADER_TOKEN, token);
        }
        String cookie = account.getCookie();
        if (cookie != null) {
            addHeader(HEADER_COOKIE, cookie);
        }
    }
}
