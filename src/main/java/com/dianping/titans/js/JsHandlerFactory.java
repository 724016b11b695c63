package com.dianping.titans.js;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the registry of bridge methods (name -> handler class) and of live hosts. createJsHandler makes
 * the handler for one call; publish sends an event to every registered host.
 */
public class JsHandlerFactory {
    private static final Map<String, Class<?>> HANDLERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SIGNATURES = new ConcurrentHashMap<>();
    private static final List<JsHost> HOSTS = new CopyOnWriteArrayList<>();

    public static void registerJsHandler(String method, Class<?> handlerClass) {
        registerJsHandler(method, null, handlerClass);
    }

    public static void registerJsHandler(String method, String signature, Class<?> handlerClass) {
        if (TextUtils.isEmpty(method) || handlerClass == null) {
            return;
        }
        HANDLERS.put(method, handlerClass);
        if (signature != null) {
            SIGNATURES.put(method, signature);
        } else {
            SIGNATURES.remove(method);
        }
    }

    public static void addJsHost(JsHost host) {
        if (host != null && !HOSTS.contains(host)) {
            HOSTS.add(host);
        }
    }

    public static void removeJsHost(JsHost host) {
        HOSTS.remove(host);
    }

    /** The handler for a bridge URL of the form ...?method=M&args=JSON&callbackId=ID; null if unknown. */
    public static JsHandler createJsHandler(JsHost host, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String method = uri.getQueryParameter("method");
        if (TextUtils.isEmpty(method)) {
            method = uri.getLastPathSegment();
        }
        JsHandler handler = createJsHandler(host, method, uri.getQueryParameter("args"), uri.getQueryParameter("callbackId"));
        if (handler != null) {
            handler.jsBean().url = url;
        }
        return handler;
    }

    /** The handler registered for method, with host and call set; null if none is registered. */
    public static JsHandler createJsHandler(JsHost host, String method, String args, String callbackId) {
        Class<?> handlerClass = method == null ? null : HANDLERS.get(method);
        if (handlerClass == null) {
            return null;
        }
        Object instance;
        try {
            instance = handlerClass.newInstance();
        } catch (Exception e) {
            return null;
        }
        if (!(instance instanceof JsHandler)) {
            return null;
        }
        if (instance instanceof BaseJsHandler) {
            BaseJsHandler handler = (BaseJsHandler) instance;
            handler.setJsHost(host);
            handler.setJsBean(new JsBean(method, args, callbackId));
        }
        return (JsHandler) instance;
    }

    /** Sends an event ({"action": ..., ...}) to every registered host's page. */
    public static void publish(JSONObject data) {
        if (data == null) {
            return;
        }
        for (JsHost host : new ArrayList<>(HOSTS)) {
            host.publish(data);
        }
    }

    /** An event that came from outside the app (another process or module), published the same way. */
    public static void publishOnReceive(JSONObject data) {
        publish(data);
    }

    public static String getSignature(String method) {
        return method == null ? null : SIGNATURES.get(method);
    }
}
