/*
 * Bridge object that page JavaScript calls into. invokeMCBridge moves each call onto an executor,
 * parses its JSON arguments and passes it to MCWebMethodManager. It answers by evaluating a script
 * on the main thread that calls window.MC_Slot[callback] with a success flag and a JSON payload.
 * invokeStart and invokeEnd only forward timing marks to the manager's API call monitor. The
 * WebView is held through a weak reference, so a reply whose view has been collected is dropped.
 */
package com.sankuai.meituan.android.knb;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.IMCMethodInvokeCallback;
import com.meituan.doraemon.api.basic.MCWebMethodManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入到JS-Bridge的接口
 */

public class MCWebInterface {
    static {
        a.c(4291088977244078078L);
    }

    /**
     * 将 Native 能力暴露给 JS 的方法管理器
     */
    public MCWebMethodManager methodManager;

    /**
     * 接通JS和Native时，需要保持的WebView的弱引用
     */
    public WeakReference<WebView> webview;

    /**
     * 主线程消息队列的Handler
     */
    public Handler handler;

    /**
     * Obtained lazily on the first invokeMCBridge call, not in the constructor.
     */
    public ExecutorService singleThreadExecutor;

    public MCWebInterface(FragmentActivity activity, WebView webview) {
        // WebView.evaluateJavascript must run on the UI thread, while callbacks may arrive on the
        // executor thread, so replies are posted through this main-looper handler.
        handler = new Handler(Looper.getMainLooper());
        this.webview = new WeakReference<WebView>(webview);
        methodManager = MCWebMethodManager.createInstance("mc_web_default", activity, webview);
    }

    /**
     * 实现此方法，以暴露给JS接口。此方法用于从JS调用Native方法。
     *
     * @param module  方法的ModuleName
     * @param method  方法名
     * @param args    方法参数，是JSON字符串
     * @param callbak 回调方法名
     */
    @JavascriptInterface
    public void invokeMCBridge(final String module, final String method, final String args, final String callbak) {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = MCThreadUtil.getSingleThreadExecutor();
        }
        // JavaScript interface methods are called on a WebView background thread; the work is
        // handed to the executor so that thread is not held while the native method runs.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A call with an empty module, method or callback name is dropped without any
                // reply to JavaScript. A null args value is allowed (see below).
                if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method) || TextUtils.isEmpty(callbak)) {
                    return;
                }
                // quote turns the name into an escaped JSON string literal, so callback cb1
                // becomes "cb1" and the script indexes MC_Slot["cb1"].
                final String callbackKey = JSONObject.quote(callbak);
                try {
                    // Null args become an empty object. Malformed args throw JSONException, which
                    // is only logged, so the page never gets a callback.
                    JSONObject jsonObect = args == null ? new JSONObject() : new JSONObject(args);
                    methodManager.invoke(module, method, jsonObect, new IMCMethodInvokeCallback() {
                        @Override
                        public void success(@Nullable JSONObject data) {
                            if (data == null) {
                                data = new JSONObject();
                            }
                            // The && chain makes the script do nothing if MC_Slot or the slot is
                            // absent. For example, data {"a":1} for cb1 yields
                            // MC_Slot["cb1"](true,{"a":1}).
                            final String jsString = "window.MC_Slot && window.MC_Slot[" + callbackKey + "] && window.MC_Slot[" + callbackKey + "](true," + data.toString() + ")";
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reference is empty once the WebView has been collected,
                                    // and the reply is then discarded.
                                    if (webview != null && webview.get() != null) {
                                        webview.get().evaluateJavascript(jsString, null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void fail(int code, String message) {
                            JsonObject object = new JsonObject();
                            // The code is sent as a string, so fail(404, "x") passes
                            // false,{"code":"404","message":"x"} to the slot.
                            object.addProperty("code", Integer.toString(code));
                            object.addProperty("message", message);
                            final String jsString = "window.MC_Slot && window.MC_Slot[" + callbackKey + "] && window.MC_Slot[" + callbackKey + "](false," + object.toString() + ")";
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (webview != null && webview.get() != null) {
                                        webview.get().evaluateJavascript(jsString, null);
                                    }
                                }
                            });
                        }
                    });
                } catch (final JSONException e) {
                    // Only a fixed message is logged; the exception detail is discarded.
                    MCLog.codeLog("invokeMCBridge", "JSONException");
                }
            }
        });
    }

    /**
     * 实现此方法，以暴露给JS接口。此方法专门用于通信层的监控功能。
     *
     * @param apiName 调用的接口名
     */
    @JavascriptInterface
    public void invokeStart(String apiName) {
        // The monitor may be null, and then the start mark is skipped.
        if (methodManager.getAPICallMetricMonitor() != null) {
            methodManager.getAPICallMetricMonitor().jsAPICallInvokeStart(apiName);
        }
    }

    /**
     * 实现此方法，以暴露给JS接口。此方法专门用于通信层的监控功能。
     *
     * @param apiName 调用的接口名
     * @param success 此次调用是否成功
     * @param result  用于上报打点的结果
     */
    @JavascriptInterface
    public void invokeEnd(String apiName, boolean success, String result) {
        // This pairs with invokeStart for the same apiName and reports the outcome and result
        // string to the monitor.
        if (methodManager.getAPICallMetricMonitor() != null) {
            methodManager.getAPICallMetricMonitor().jsAPICallInvokeEnd(apiName, success, result);
        }
    }
}
