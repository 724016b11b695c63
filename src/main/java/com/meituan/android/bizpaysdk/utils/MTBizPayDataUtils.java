package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.model.CashierRequestParams;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.RequestInterceptor2;
import unnamed.ResponseHandler4;

/**
 * The payment SDK's data of the process: the request parameters of each payment session (by
 * session id), the listeners that see every cashier request (by the key they registered under),
 * and the interceptors that take over the requests of one URL.
 */
public class MTBizPayDataUtils {

    public static final MTBizPayDataUtils INSTANCE = new MTBizPayDataUtils();

    private final Map<String, HashMap<String, Object>> requestParams = new HashMap<>();
    private final Map<String, ResponseHandler4> interceptorListeners = new LinkedHashMap<>();
    private final Map<String, RequestInterceptor2> interceptors = new HashMap<>();

    private MTBizPayDataUtils() {
    }

    /** A new payment record for the trade; a session id is made when none is given. */
    public MTBizPayInfo createMTBizPayInfo(String tradeNo, String payToken, String source, String sessionId) {
        MTBizPayInfo info = new MTBizPayInfo(tradeNo, payToken, source, sessionId);
        HashMap<String, Object> params = getRequestParams(info.getSessionId());
        if (params == null) {
            cacheRequestParams(info.getSessionId(), createRequestParams(info));
        }
        return info;
    }

    /** The request parameters that the payment's cashier request carries. */
    public HashMap<String, Object> createRequestParams(MTBizPayInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        CashierRequestParams request = info != null ? info.getCashierRequestParams() : null;
        if (info != null) {
            params.put("trade_no", info.getTradeNo());
        }
        if (request != null) {
            params.put("biz_token", request.bizToken);
            params.put("login_type", request.loginType);
            params.put("client_id", request.clientId);
            params.put("nb_show_nav", request.nbShowNav);
        }
        return params;
    }

    /** Keeps the parameters of the session; null params forget it. */
    public synchronized void cacheRequestParams(String sessionId, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (params == null) {
            requestParams.remove(sessionId);
        } else {
            requestParams.put(sessionId, params);
        }
    }

    /** The parameters kept for the session, or null. */
    public synchronized HashMap<String, Object> getRequestParams(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return requestParams.get(sessionId);
    }

    /** Registers the listener under the key; a null listener unregisters the key. */
    public synchronized void registerInterceptorListener(String key, ResponseHandler4 listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listener == null) {
            interceptorListeners.remove(key);
        } else {
            interceptorListeners.put(key, listener);
        }
    }

    /** The listeners by key, in the order they registered (a copy). */
    public synchronized Map<String, ResponseHandler4> getAllInterceptorListeners() {
        return new LinkedHashMap<>(interceptorListeners);
    }

    /** The interceptor that takes over requests to the URL (without its query), or null. */
    public synchronized RequestInterceptor2 getInterceptor(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return interceptors.get(url);
    }
}
