package com.meituan.android.mtnb;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.android.mtnb.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCommand;
import unnamed.JsMessage;
import unnamed.JsViewListener;

/**
 * The bridge between one web view and the native modules. A page call
 * {"module", "method", "args", "handlerId"} is dispatched to the command the module manager set
 * in MTNB registers under that module and method; answers go back to the page as JSON through
 * the web view's JavaScript.
 */
public class JsBridge {

    /** A page calls native code with prompt("mtnb:" + the call's JSON). */
    public static final String PROMPT_PREFIX = "mtnb:";

    /** The page-side function that receives every answer. */
    static final String JS_RESPONSE_FUNCTION = "window.MTNB && window.MTNB._handleMessageFromApp";

    private Activity activity;
    private WebView webView;
    private JsViewListener jsViewListener;

    public JsBridge() {
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public JsViewListener getJsViewListener() {
        return jsViewListener;
    }

    public void setJsViewListener(JsViewListener jsViewListener) {
        this.jsViewListener = jsViewListener;
    }

    /** Identifies the web view a message came from; 0 without one. */
    public int getWebviewCode() {
        return webView == null ? 0 : System.identityHashCode(webView);
    }

    /**
     * Runs one page call, given as the JSON text of {"module", "method", "args", "handlerId"}.
     * A call that can't be read, or names no registered method, is answered with FAIL.
     */
    public void jsCall(String json) {
        JsMessage message;
        try {
            JSONObject call = new JSONObject(json);
            message = new JsMessage(call.optString("module"), call.optString("method"),
                    call.optJSONObject("args"), call.optString("handlerId"), getWebviewCode());
        } catch (JSONException | NullPointerException e) {
            LogUtils.log(JsBridge.class, e);
            return;
        }
        JsCommand command = null;
        JsNativeModuleManager manager = MTNB.getJsNativeModuleManager();
        JsAbstractModule module = manager == null ? null : manager.getModule(message.getModule());
        try {
            command = module == null ? null : module.getCommand(message.getMethod());
        } catch (Exception e) {
            LogUtils.log(JsBridge.class, e);
        }
        if (command == null) {
            LogUtils.d("JsBridge no command " + message.getModule() + "." + message.getMethod());
            message.setCode(JsConsts.FAIL);
            message.setData("no such method");
            jsResponseCallback(JsAbstractResponseHandler.getDataString(message));
            return;
        }
        command.setJsBridge(this);
        command.execute(message);
    }

    /**
     * For a WebChromeClient's onJsPrompt: runs the prompt's text as a call when it is one, and
     * says whether it was (the prompt is then answered with an empty string).
     */
    public boolean handleJsPrompt(String message) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        jsCall(message.substring(PROMPT_PREFIX.length()));
        return true;
    }

    /** Hands the JSON answer to the page, on the web view's thread. */
    public void jsResponseCallback(final String response) {
        if (webView == null || TextUtils.isEmpty(response)) {
            LogUtils.d("JsBridge jsResponseCallback dropped");
            return;
        }
        loadUrl("javascript:" + JS_RESPONSE_FUNCTION + "(" + JSONObject.quote(response) + ")");
    }

    public void loadUrl(final String url) {
        final WebView view = webView;
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(url);
            }
        });
    }

    /** Lets go of the screen and web view once the page is gone. */
    public void onDestory() {
        activity = null;
        webView = null;
        jsViewListener = null;
    }
}
