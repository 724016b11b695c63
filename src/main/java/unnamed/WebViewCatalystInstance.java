/*
 * Connects a JavaScript service runtime running inside a WebView to native modules. Java-to-JS
 * calls are formatted as script strings against window.__jsBatchedBridge and evaluated on the UI
 * thread through uiExecutor. JS-to-Java calls arrive through the @JavascriptInterface methods,
 * which the WebView exposes as "WebViewServiceBridge", and are forwarded to messageInterface.
 * Calls from callFunction go through pendingCallManager, which has this instance as its executor,
 * so they run through execute. The synchronous variants block on a future until the WebView
 * callback fills it. The public static helpers take the instance as an argument and each perform
 * one step (evaluate, hand back a result, flush a queue) for the task objects posted to
 * uiExecutor.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.meituan.msc.jse.bridge.CallFunctionContext;
import com.meituan.msc.jse.bridge.CatalystInstance;
import com.meituan.msc.jse.bridge.IMessageInterface;
import com.meituan.msc.jse.bridge.JSFunctionCaller;
import com.meituan.msc.jse.bridge.JavaCallback;
import com.meituan.msc.jse.bridge.JavaFunctionsInterface;
import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.jse.bridge.JavaScriptModuleRegistry;
import com.meituan.msc.jse.bridge.LazyParseJSONArray;
import com.meituan.msc.jse.bridge.LoadJSCodeCacheCallback;
import com.meituan.msc.jse.bridge.NativeArray;
import com.meituan.msc.jse.bridge.NativeModuleCallExceptionHandler;
import com.meituan.msc.jse.bridge.PendingJSCall;
import com.meituan.msc.jse.bridge.PendingJSCallExecutor;
import com.meituan.msc.jse.bridge.PendingJSCallManager;
import com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationImpl;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationSpec;
import com.meituan.msc.jse.common.futures.SimpleSettableFuture;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.webview.IWebView;

import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewCatalystInstance
        implements CatalystInstance,
                NativeBridge,
                PendingJSCallExecutor,
                QueueThreadExceptionHandler {
    /**
     * Prefix for the per-instance log name: with a hash code of 0x1a2b the name becomes
     * "WebViewCatalystInstance@1a2b".
     */
    private static final String TAG = "WebViewCatalystInstance@";

    public ThreadDispatcher uiExecutor;
    public JSFunctionCaller functionCaller;
    public JavaScriptModuleRegistry moduleRegistry;
    public PendingJSCallManager pendingCallManager;
    public ReactQueueConfiguration queueConfiguration;
    public NativeModuleCallExceptionHandler exceptionHandler;
    public String instanceName;

    /**
     * Volatile so that the write in destroy on the UI thread is seen by threads calling
     * callFunction, isDestroyed or invokeCallback.
     */
    public volatile boolean destroyed;
    public IWebView webView;
    /**
     * Stays null until setMessageInterface is called; until then the bridge entry points return
     * null or do nothing.
     */
    public IMessageInterface messageInterface;

    @UiThread
    public WebViewCatalystInstance(final Context context, final AppEngine engine, ReactQueueConfigurationSpec spec,
                                   JSFunctionCaller functionCaller, NativeModuleCallExceptionHandler exHandler) {
        this.instanceName = TAG + Integer.toHexString(this.hashCode());
        this.destroyed = false;
        // This instance, which implements QueueThreadExceptionHandler, is handed to the queue
        // setup, so handleException forwards to exceptionHandler.
        this.queueConfiguration = ReactQueueConfigurationImpl.create(spec, this);
        this.uiExecutor = new QueueThreadDispatcher(queueConfiguration);
        this.moduleRegistry = new JavaScriptModuleRegistry();
        // The manager gets this instance as its PendingJSCallExecutor, so the calls it releases
        // come back through execute.
        this.pendingCallManager = new PendingJSCallManager(this);
        this.functionCaller = functionCaller;
        this.exceptionHandler = exHandler;

        this.webView = createWebView(context, engine);
        // The WebView is created inside the constructor, so JS sees the @JavascriptInterface
        // methods of this class under the global name "WebViewServiceBridge".
        this.webView.addJavascriptInterface(this, "WebViewServiceBridge");
    }

    private static IWebView createWebView(Context context, AppEngine engine) {
        IWebView webView;
        try {
            // Any exception from the factory is caught and replaced with a FallbackWebView, so a
            // factory failure does not abort construction.
            webView = engine.webViewFactory.createWebView(context, engine.getRuntimeParams(), "msc-service");
        } catch (Exception e) {
            webView = new FallbackWebView();
        }
        return webView;
    }

    public void callJsFunction(final String module, final String method, final String argsJson, ValueCallback<String> callback) {
        // Module and method are wrapped in single quotes, but argsJson is pasted in bare, so it
        // must already be a JS expression: module "M", method "f" and argsJson "[1]" give
        // "javascript:window.__jsBatchedBridge.callFunctionReturnFlushedQueue('M', 'f', [1])".
        String jsCallString = String.format("javascript:window.__jsBatchedBridge.callFunctionReturnFlushedQueue('%s', '%s', %s)",
                module, method, argsJson);
        evaluateOnUiThread(ConstantTextValue.of(jsCallString), ValueCallbackAdapter.create(this, callback));
    }

    public void invokeJsCallback(int id, final String argsJson, ValueCallback<String> callback) {
        // The int id is formatted with %s inside quotes, so JS receives it as a string: id 5 gives
        // '5'.
        String jsCallString = String.format("javascript:window.__jsBatchedBridge.invokeCallbackAndReturnFlushedQueue('%s', %s)",
                id, argsJson);
        evaluateOnUiThread(ConstantTextValue.of(jsCallString), InvokeCallbackResultCallback.create(this, callback));
    }

    @Override
    public void callFunction(String module, String method, JSONArray args) {
        // Once destroyed, new calls are dropped without reaching the pending manager.
        if (this.isDestroyed()) {
            return;
        }

        PendingJSCall call = new PendingJSCall(module, method, args);
        // notifyContextReady later calls acceptCalls on the same manager.
        this.pendingCallManager.cacheOrAcceptCall(call);
    }

    @Override
    public void execute(PendingJSCall call) {
        // A null callback is passed here; the result is still routed through ValueCallbackAdapter,
        // which receives this instance.
        this.callJsFunction(call.mModule, call.mMethod, call.argumentsString(), null);
    }

    @UiThread
    @Override
    public void destroy() {
        // Keeps destroy idempotent. The flag is set right away so isDestroyed reports true before
        // the posted DestroyTask runs on the serial queue.
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;

        this.uiExecutor.postToSerialQueue(DestroyTask.create(this));
    }

    @Override
    public void notifyContextReady() {
        this.pendingCallManager.acceptCalls();
    }

    public static void shutdown(WebViewCatalystInstance instance) {
        // The WebView is torn down first, then the queue configuration is handed to a task on
        // AsyncTask's shared executor.
        instance.webView.onDestroy();
        ReactQueueConfiguration config = instance.queueConfiguration;
        AsyncTask.execute(QueueDestroyTask.create(config));
    }

    @Override
    public boolean isDestroyed() {
        // Logs on every query made after destroy, which shows callers still hitting a dead
        // instance.
        if (destroyed) {
            logDebug("destroyed");
        }
        return this.destroyed;
    }

    @JavascriptInterface
    @Override
    public String getNativeModuleConfig(String moduleName) {
        // Rejects null, "" and the literal "null" in any letter case, which a JS caller can send
        // in place of a missing argument.
        if (isEmptyMessage(moduleName)) {
            return null;
        }

        IMessageInterface msgInterface = this.messageInterface;
        if (msgInterface == null) {
            return null;
        }

        // getConfig's result is turned into a string with toString and returned as it is.
        Object result = msgInterface.getConfig(moduleName);

        return result.toString();
    }

    @JavascriptInterface
    @Override
    public String nativeCallSyncHook(String moduleId, String methodId, String params) {
        if (isEmptyMessage(moduleId) || isEmptyMessage(methodId)) {
            return null;
        }

        IMessageInterface msgInterface = this.messageInterface;
        if (msgInterface == null) {
            return null;
        }

        // No call context is needed for a synchronous call. The params string is wrapped in
        // LazyParseJSONArray rather than parsed here.
        Object result = msgInterface.invokeSync(
                CallFunctionContext.DO_NOTHING_CONTEXT,
                moduleId,
                methodId,
                new LazyParseJSONArray(params));
        try {
            JSONObject object = new JSONObject();
            // The result is wrapped under "data": a result of 42 gives {"data":42}. A null result
            // makes org.json drop the key, which gives "{}".
            object.put("data", result);

            return object.toString();
        } catch (JSONException e) {
            // JSONObject.put throws for non-finite doubles; the error is logged and null is
            // returned.
            Logger10.error(instanceName, e);
        }

        return null;
    }

    @Override
    public String executeJSFunction(String moduleID, String methodID, String params) {
        // TextUtils.isEmpty is used here instead of isEmptyMessage, so the literal string "null"
        // is let through.
        if (TextUtils.isEmpty(moduleID) || TextUtils.isEmpty(methodID) || TextUtils.isEmpty(params)) {
            return null;
        }
        return callFunctionSync(moduleID, methodID, params);
    }

    @Override
    public String executeListFunction(String moduleID, String methodID, String params,
                                      String invokeID, String dispatchTouchEventParams) {
        if (TextUtils.isEmpty(moduleID) || TextUtils.isEmpty(methodID) || TextUtils.isEmpty(params)
                || TextUtils.isEmpty(invokeID) || TextUtils.isEmpty(dispatchTouchEventParams)) {
            return null;
        }
        try {
            // dispatchTouchEventParams must parse as a JSON array; slots 0 and 1 are overwritten.
            // '["a","b",3]' with params "p" and invokeID "7" becomes ["p","7",3]. A parse error
            // falls through to null.
            JSONArray jsonArray = new JSONArray(dispatchTouchEventParams);
            jsonArray.put(0, params);
            jsonArray.put(1, invokeID);
            return callFunctionSync(moduleID, methodID, jsonArray.toString());
        } catch (JSONException e) {
        }
        return null;
    }

    @JavascriptInterface
    @Override
    public void nativeFlushQueueImmediate(String flushedQueueJson) {
        if (isEmptyMessage(flushedQueueJson)) {
            return;
        }

        IMessageInterface msgInterface = this.messageInterface;
        if (msgInterface == null) {
            return;
        }

        // Hands the whole flushed queue JSON string to the message interface in one call.
        msgInterface.batchInvoke(flushedQueueJson);
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        // Module proxies dispatch through functionCaller when one was given; otherwise they
        // dispatch through this instance.
        return this.moduleRegistry.getJavaScriptModule(this.functionCaller == null ? this : this.functionCaller, moduleInterface);
    }

    @Override
    public void registerJSObject(final String objectName, final JavaFunctionsInterface function) {
        // addJavascriptInterface is a WebView call, so registration is posted to the UI thread as
        // a JavaFunctionCallTask.
        this.uiExecutor.runOnUiThread(JavaFunctionCallTask.create(this, function, objectName));
    }

    @Override
    public void setGlobalVariableString(final String key, final String rawValue) {
        // The key is used as a bare JS identifier and the value is single-quoted: key "env" and
        // value "prod" give env='prod'. No callback is passed, so the result is not reported.
        String jsCallString = String.format("%s='%s'", key, rawValue);
        evaluateOnUiThread(ConstantTextValue.of(jsCallString), null);
    }

    @Override
    public void startCPUProfiling(String profileFilename, int duration) {

    }

    @Override
    public void stopCPUProfiling(String profileFilename, String traceType) {

    }

    @Override
    public String evaluateJavaScript(
            byte[] jsBundle,
            String sourceURL,
            String encryptKey,
            LoadJSCodeCacheCallback codeCacheCallback,
            final boolean crossPlatformOptimize) {
        // always sync call in WebView execution mode
        return evaluateSync(jsBundle);
    }

    @Override
    public String evaluateJSNative(String jsPath, String sourceURL, String encryptKey, String codeCachePath,
                                   String codeCacheName, boolean checkCache,
                                   LoadJSCodeCacheCallback codeCacheCallback, boolean crossPlatformOptimize) {
        // not supported
        return null;
    }

    @Override
    public void changeV8InspectorName(String inspectorName) {
    }

    @Override
    public int bizCacheAdd(String pagePath, String nativeJsonData) {
        // not supported
        return 0;
    }


    @Override
    public void registerJavaCallback(String funcName, JavaCallback javaCallback) {
        // not supported
    }

    @Override
    public void setMessageInterface(IMessageInterface messageInterface) {
        this.messageInterface = messageInterface;
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        return queueConfiguration;
    }

    @Override
    public void invokeCallback(final int callbackID, final JSONArray arguments) {
        // Only this JSONArray overload reaches JS; the NativeArray overload below has an empty
        // body.
        invokeCallbackIfAlive(callbackID, arguments.toString());
    }

    @Override
    public void invokeCallback(int callbackID, NativeArray arguments) {
    }

    @Override
    public void handleMemoryPressure(int level) {
        // no-op
    }

    private void invokeCallbackIfAlive(int callbackID, String argumentsString) {
        if (this.isDestroyed()) {
            return;
        }

        // No callback is passed, so the result goes only through InvokeCallbackResultCallback.
        this.invokeJsCallback(callbackID, argumentsString, null);
    }

    @Override
    public long getMemoryUsage() {
        return 0;
    }

    @Override
    public void garbageCollect() {
        // no-op
    }

    @Override
    public void handleException(Exception e) {
        exceptionHandler.handleException(e);
    }

    @Override
    public String getName() {
        return "WebView";
    }

    @Override
    public long getJSRuntimePtr() {
        // -1 is returned in place of a native runtime pointer.
        return -1L;
    }

    private String callFunctionSync(final String module, final String method, final String argsJson) {
        // The calling thread blocks on future.get until FunctionResultCallback sets the value from
        // the WebView's evaluation result.
        SimpleSettableFuture<String> future = new SimpleSettableFuture<>();
        this.callJsFunction(module, method, argsJson, FunctionResultCallback.create(future));
        String result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            // ignore
        }
        return result;
    }

    private String evaluateSync(byte[] jsBundle) {
        SimpleSettableFuture<String> future = new SimpleSettableFuture<>();
        // The bundle bytes are decoded with the platform default charset before evaluation.
        evaluateOnUiThread(ConstantTextValue.of(new String(jsBundle)), EvaluateSyncCallback.create(future));
        String result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            // ignore
        }
        return result;
    }

    private void evaluateOnUiThread(final AbstractSessionInfo sessionInfo, final ValueCallback<String> callback) {
        // Every script evaluation in this class passes through here, so each one is wrapped in
        // CallbackRunnable4 and run on the UI thread.
        this.uiExecutor.runOnUiThread(CallbackRunnable4.create(this, sessionInfo, callback));
    }

    private void logDebug(Object... strings) {
        Logger10.debug(instanceName, strings);
    }

    // the literal string "null" counts as empty too
    private static boolean isEmptyMessage(String message) {
        // The comparison ignores case, so "NULL" and "Null" count as empty too.
        return message == null || message.length() <= 0 || "null".equalsIgnoreCase(message);
    }

    public static void flushPendingQueue(WebViewCatalystInstance instance) {
        // The PendingQueueTask is posted to the disk IO queue, not to the UI thread.
        instance.uiExecutor.postToDiskIo(PendingQueueTask.create(instance));
    }

    public static void postToUiThread(WebViewCatalystInstance instance) {
        instance.uiExecutor.runOnUiThread(TargetRunnable.create(instance));
    }

    public static void evaluateScript(WebViewCatalystInstance instance, AbstractSessionInfo script, ValueCallback<String> callback) {
        // The caller's callback is wrapped in EvaluateResultCallback together with the script, so
        // the result reaches this class before the caller.
        instance.webView.evaluateJavascript(script, EvaluateResultCallback.create(instance, script, callback));
    }

    public static void onEvaluationResult(WebViewCatalystInstance instance, ValueCallback<String> callback, String result) {
        // The caller's callback runs first, on the thread that delivers the result; then the
        // result is posted to the disk IO queue as a CallbackRunnable.
        if (callback != null) {
            callback.onReceiveValue(result);
        }

        instance.uiExecutor.postToDiskIo(CallbackRunnable.create(instance, result));
    }

    public static void flushQueue(WebViewCatalystInstance instance, String queue) {
        // Both flush helpers go through nativeFlushQueueImmediate, so the same empty-string and
        // missing-interface checks apply.
        instance.nativeFlushQueueImmediate(queue);
    }

    public static void flushResultQueue(WebViewCatalystInstance instance, String queue) {
        // Same forwarding as flushQueue; it is a separate entry point for result queues.
        instance.nativeFlushQueueImmediate(queue);
    }

    public static void addJsInterface(WebViewCatalystInstance instance, JavaFunctionsInterface javaFunction, String name) {
        // The function object is exposed to JS under the given name; uiExecutor calls this through
        // JavaFunctionCallTask.
        instance.webView.addJavascriptInterface(javaFunction, name);
    }

    public static void onFlushResult(WebViewCatalystInstance instance, ValueCallback<String> callback, String result) {
        // Same order as onEvaluationResult, but the follow-up posted to disk IO is a
        // FlushResultTask.
        if (callback != null) {
            callback.onReceiveValue(result);
        }

        instance.uiExecutor.postToDiskIo(FlushResultTask.create(instance, result));
    }

    public static void logEvaluation(WebViewCatalystInstance instance, AbstractSessionInfo script, ValueCallback<String> callback, String result) {
        // The script and its result are logged before the callback runs, so both show up even when
        // the callback is null.
        instance.logDebug("evaluateJavascript, script:", script);
        instance.logDebug("evaluateJavascript, value:", result);

        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
