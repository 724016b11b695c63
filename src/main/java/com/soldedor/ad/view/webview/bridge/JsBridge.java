/*
 * Pushes messages from Java into a WebView page: callHandler packs data, an optional callback id
 * and a handler name into a map. That map is serialized to JSON, wrapped in a
 * nvmidas._handleMessageFromJava call, and run through loadUrl.
 */
package com.soldedor.ad.view.webview.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsBridge {

    WebView webView;
    Map<String, JsCallback> callbacks;
    /**
     * Counts up once per stored callback, so the generated ids run java_cb_1, java_cb_2 and so on.
     */
    long callbackCounter;

    public interface JsCallback {
    }


    private void sendMessage(
            String data, JsCallback callback, String handlerName) {
        Map<String, String> message = new HashMap<>();

        // Null or empty data is replaced with the literal "data", so the data key always has a
        // value.
        if (TextUtils.isEmpty(data)) {
            data = "data";
        }
        message.put("data", data);

        // Without a callbacks map, the callback is dropped without notice and no callbackId is
        // sent.
        if (callback != null && callbacks != null) {
            callbackCounter++;
            String callbackId = "java_cb_" + callbackCounter;
            callbacks.put(callbackId, callback);
            message.put("callbackId", callbackId);
        }

        if (handlerName != null) {
            message.put("handlerName", handlerName);
        }
        sendMessageToJs(message);

    }

    private void sendMessageToJs(Map<String, String> msg) {
        JSONObject jsonObject = new JSONObject(msg);
        String messageJSON = jsonObject.toString();
        String javascriptCommand = String.format("nvmidas._handleMessageFromJava(%s);", messageJSON);

        if (webView != null) {
            loadJavascript(webView,javascriptCommand);
        }
    }

    public void callHandler(String handlerName, String data
            , JsCallback callback) {
        sendMessage(data, callback, handlerName);
    }


    public static void loadJavascript(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // URLEncoder turns spaces into +, so replacing + with %20 makes them decode back to
            // spaces in the javascript: URL; any exception is swallowed.
            webView.loadUrl("javascript:" + URLEncoder.encode(url).replace("+", "%20"));
        } catch (Exception e) {
            // ignore
        }
    }

}
