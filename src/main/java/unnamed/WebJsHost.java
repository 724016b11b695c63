/*
 * Implements JsHost for a page without a full web container: most UI and navigation callbacks are
 * empty or return null, false or an empty string, while script execution, handler bookkeeping,
 * event publishing, screen capture and activity launching rely on the held Context and an optional
 * WebView. JS handlers arrive through putJsHandler and receive activity results and destroy calls
 * through the two dispatch methods; subscribe and publish form a separate channel keyed by action
 * name. loadJs runs a script in the WebView and also forwards javascript:window calls to a
 * PrintEventListener chosen by the call's first quoted argument. registerHost and unregisterHost
 * add and remove this host in JsHandlerFactory. Most methods first offer the call to PatchProxy
 * and skip their own body when it reports support for the method id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSHost 关联的容器
 */
public class WebJsHost implements JsHost {

    /**
     * May be an Activity or a plain Context; only an Activity makes getActivity, finish,
     * isActivated, full-window capture and startActivityForResult work, otherwise they fall back
     * or do nothing.
     */
    public Context context;

    /**
     * Set directly by callers; while it is null, loadJs skips script execution but still forwards
     * events to listeners.
     */
    public WebView webView;

    /**
     * PrintEventListeners keyed by the event key loadJs extracts; a second addListener with the
     * same key replaces the first.
     */
    public HashMap<String, PrintEventListener> listeners;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4767351978940640501L);
    }

    /**
     * Leaves context null, so until setContext is called startActivity does nothing and getCapture
     * yields only a 1x1 bitmap.
     */
    public WebJsHost() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this method id, the dispatched code runs instead and the maps
        // below are not created here.
        if (PatchProxy.isSupport(args, this, redirect, 6509517)) {
            PatchProxy.accessDispatch(args, this, redirect, 6509517);
        } else {
            this.listeners = new HashMap<>();
            this.subscribedHandlers = new HashMap<>();
            this.jsHandlers = new HashMap<>();
        }
    }

    public void registerHost() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13530435)) {
            PatchProxy.accessDispatch(args, this, redirect, 13530435);
        } else {
            JsHandlerFactory.addJsHost(this);

        }
    }

    public void addListener(String str, PrintEventListener printEventListener) {
        Object[] args = {str, printEventListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5895138)) {
            PatchProxy.accessDispatch(args, this, redirect, 5895138);
        } else {
            this.listeners.put(str, printEventListener);
        }
    }

    public void unregisterHost() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8563921)) {
            PatchProxy.accessDispatch(args, this, redirect, 8563921);
        } else {
            JsHandlerFactory.removeJsHost(this);

        }
    }

    public WebJsHost(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12883014)) {
            PatchProxy.accessDispatch(args, this, redirect, 12883014);
        } else {
            this.listeners = new HashMap<>();
            this.subscribedHandlers = new HashMap<>();
            this.jsHandlers = new HashMap<>();
            this.context = context;
        }
    }

    /**
     * Not routed through PatchProxy; the new context governs every later Activity-dependent call.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getVersionName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Like getUrl, getTitleText, requestId and getPackageName, this yields an empty string
        // unless a patch supplies a value.
        return PatchProxy.isSupport(args, this, redirect, 10589535) ? (String) PatchProxy.accessDispatch(args, this, redirect, 10589535) : "";
    }

    @Override
    public JSONObject getResult() {
        return null;
    }

    @Override
    public void loadUrl(String str) {

    }

    @Override
    public void loadUrl(String str, Map<String, String> map) {

    }

    @Override
    public void loadUrl(String str, Map<String, String> map, boolean z) {

    }

    @Override
    public void setBackgroundColor(int i) {

    }

    @Override
    public void loadJs(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3608248)) {
            PatchProxy.accessDispatch(args, this, redirect, 3608248);
            return;
        }
        // A null or empty script is ignored entirely, including listener dispatch.
        if (!TextUtils.isEmpty(str)) {
            String emptyText = "";
            if (this.webView != null) {
                // evaluateJavascript takes bare source, so the 11-character prefix javascript: is
                // stripped; a string without it is passed unchanged.
                String script = str.startsWith("javascript:") ? str.substring(11) : str;
                try {
                    this.webView.evaluateJavascript(script, null);
                } catch (Throwable ignored) {
                    // If evaluateJavascript throws, the original string, prefix intact, goes
                    // through loadUrl instead.
                    this.webView.loadUrl(str);
                }
            }
            // Scripts like javascript:window...('key', {...}) are also handed to the listener registered for the key
            if (str.startsWith("javascript:window")) {
                // The key is the text after the first single quote up to the next: for
                // javascript:window.cb('pay', {"a":1}) splitting on ' gives javascript:window.cb(,
                // pay and , {"a":1}), so the key is pay; without a quote the key is empty and
                // nothing is forwarded.
                String eventKey = (!str.contains("'") || str.split("'").length <= 1) ? "" : str.split("'")[1];
                // The JSON runs from the first { to the last }, so nested objects stay whole; in
                // the example above it is {"a":1}.
                String jsonText = (!str.contains("{") || !str.contains("}")) ? emptyText : str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1);
                if (!TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(jsonText)) {
                    JSONObject json = new JSONObject();
                    try {
                        // If the text does not parse, the listener still receives the empty object
                        // created above.
                        json = new JSONObject(jsonText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PrintEventListener printEventListener = this.listeners.get(eventKey);
                    if (printEventListener != null) {
                        printEventListener.onJsonEvent(json, eventKey);
                    }
                }
            }
        }
    }

    @Override
    public void setUrl(String str) {

    }

    @Override
    public void resetJsHandler() {

    }

    @Override
    public FrameLayout getLayVideo() {
        return null;
    }

    @Override
    public LinearLayout getLayWeb() {
        return null;
    }

    @Override
    public ITitleBar getTitleBarHost() {
        return null;
    }

    @Override
    public TextView getTvUrl() {
        return null;
    }

    @Override
    public TitansUIManager getUIManager() {
        return null;
    }

    @Override
    public String getUrl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 12218290) ? (String) PatchProxy.accessDispatch(args, this, redirect, 12218290) : "";
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public int getWebTimeout() {
        return 0;
    }

    @Override
    public boolean isBtnCloseShow() {
        return false;
    }

    @Override
    public void replaceTitleBar(BaseTitleBar baseTitleBar) {

    }

    @Override
    public void setOnScroll(boolean z) {

    }

    @Override
    public void setTitle(String str) {

    }

    @Override
    public void setUIManager(TitansUIManager titansUIManager) {

    }

    @Override
    public void share() {

    }

    @Override
    public boolean isOnScroll() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void showMask() {

    }

    @Override
    public void onWebViewTitleReceived(String str) {

    }

    @Override
    public boolean isInWhiteList(String str) {
        return true;
    }

    @Override
    public JSONObject getWebViewEnv() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns a fresh empty object on each call unless a patch supplies one.
        return PatchProxy.isSupport(args, this, redirect, 12980933) ? (JSONObject) PatchProxy.accessDispatch(args, this, redirect, 12980933) : new JSONObject();
    }

    @Override
    public void goBack() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11501143)) {
            PatchProxy.accessDispatch(args, this, redirect, 11501143);
        } else {

            // With no page history here, going back closes the Activity through finish, which does
            // nothing for a non-Activity context.
            finish();
        }
    }

    @Override
    public boolean isShowTitlebarOnReceivedError() {
        return false;
    }

    @Override
    public void hiddenWindow() {

    }

    @Override
    public String getTitleText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 3396182) ? (String) PatchProxy.accessDispatch(args, this, redirect, 3396182) : "";
    }

    @Override
    public String requestId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 2085425) ? (String) PatchProxy.accessDispatch(args, this, redirect, 2085425) : "";
    }

    @Override
    public Activity getActivity() {

        return this.context instanceof Activity ? (Activity) this.context : null;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public JsHandler getJsHandler(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 13502557) ? (JsHandler) PatchProxy.accessDispatch(args, this, redirect, 13502557) : this.jsHandlers.get(str);
    }

    @Override
    public boolean isActivated() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // True only when the context is an Activity that is not finishing.
        return PatchProxy.isSupport(args, this, redirect, 503864) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 503864)).booleanValue() : (getActivity() == null || getActivity().isFinishing()) ? false : true;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] args = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4142717)) {
            PatchProxy.accessDispatch(args, this, redirect, 4142717);
            return;
        }
        // Handlers stored under a null or empty method name are skipped; every other handler gets
        // the result, whichever request code it started.
        for (Map.Entry<String, JsHandler> entry : this.jsHandlers.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            entry.getValue().onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void dispatchDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2509924)) {
            PatchProxy.accessDispatch(args, this, redirect, 2509924);
            return;
        }
        // Same empty-key rule as dispatchActivityResult; entries stay in the map afterwards.
        for (Map.Entry<String, JsHandler> entry : this.jsHandlers.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            entry.getValue().onDestroy();
        }
    }

    @Override
    public void finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12948416)) {
            PatchProxy.accessDispatch(args, this, redirect, 12948416);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Draws the window's decor view into a bitmap of the view's current size; without an Activity
     * or window it returns a 1x1 ALPHA_8 bitmap so the callback still receives a bitmap.
     */
    private static Bitmap captureScreen(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static method, so null is passed to PatchProxy as the receiver.
        if (PatchProxy.isSupport(args, null, redirect, 9314795)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, 9314795);
        }
        if (activity == null || activity.getWindow() == null) {

            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        View decorView = activity.getWindow().getDecorView();

        // RGB_565 takes two bytes per pixel, e.g. 1080x1920 needs about 4.1 MB, which is the
        // allocation getCapture guards against running out of memory.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void post(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12699361)) {
            PatchProxy.accessDispatch(args, this, redirect, 12699361);
        } else if (runnable != null) {
            // Runs the task at once on the calling thread instead of queuing it; a null runnable
            // is ignored.
            runnable.run();
        }
    }

    @Override
    public void getCapture(String str, final CaptureJsHandler.BitmapCallbackListener bitmapCallbackListener) {
        Object[] args = {str, bitmapCallbackListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10768203)) {
            PatchProxy.accessDispatch(args, this, redirect, 10768203);
            return;
        }
        // The str argument is not read; both branches report JPEG, and an OutOfMemoryError from
        // captureScreen reaches the caller as onOOM instead of propagating.
        try {
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;

                bitmapCallbackListener.onGetBitmap(captureScreen(activity), Bitmap.CompressFormat.JPEG);
            } else {
                bitmapCallbackListener.onGetBitmap(captureScreen(null), Bitmap.CompressFormat.JPEG);
            }
        } catch (OutOfMemoryError ignored) {
            bitmapCallbackListener.onOOM();
        }
    }

    /**
     * Handlers keyed by action name for the subscribe and publish channel; separate from
     * jsHandlers, so a handler in one map is not reached through the other.
     */
    public HashMap<String, JsHandler> subscribedHandlers;

    /**
     * Keyed by each handler's jsBean().method; filled by putJsHandler and read by getJsHandler and
     * the two dispatch methods.
     */
    public Map<String, JsHandler> jsHandlers;

    @Override
    public void subscribe(String str, JsHandler jsHandler) {
        Object[] args = {str, jsHandler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1331202)) {
            PatchProxy.accessDispatch(args, this, redirect, 1331202);
        } else {

            // A later subscription for the same action replaces the earlier handler.
            this.subscribedHandlers.put(str, jsHandler);
        }
    }

    @Override
    public void unsubscribe(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10831742)) {
            PatchProxy.accessDispatch(args, this, redirect, 10831742);
        } else {

            this.subscribedHandlers.remove(str);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        Object[] args = {intent, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7016787)) {
            PatchProxy.accessDispatch(args, this, redirect, 7016787);
            return;
        }
        // Without an Activity the request code is dropped and the intent goes through
        // startActivity, which itself does nothing while context is null.
        Context ctx = this.context;
        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, i);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11782729)) {
            PatchProxy.accessDispatch(args, this, redirect, 11782729);
            return;
        }
        Context ctx = this.context;
        if (ctx != null) {
            ctx.startActivity(intent);
        }
    }

    @Override
    public void publish(String action) {
        Object[] args = {action};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4204156)) {
            PatchProxy.accessDispatch(args, this, redirect, 4204156);
        } else {

            // Wraps the action so it reaches the same lookup as publish(JSONObject); e.g.
            // publish("close") becomes {"action":"close","status":"action"} before dispatch.
            JSONObject json = new JSONObject();
            try {
                json.put("action", action);
            } catch (JSONException ignored) {
            }
            publish(json);
        }
    }

    @Override
    public void publish(JSONObject data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8581959)) {
            PatchProxy.accessDispatch(args, this, redirect, 8581959);
            return;
        }
        try {
            // Modifies the caller's object: status is set to the literal action before the handler
            // sees it, overwriting any earlier status.
            data.put("status", "action");
        } catch (JSONException ignored) {
        }
        // optString yields an empty string when action is absent, so then only a handler
        // subscribed under the empty string matches; with no match nothing happens.
        JsHandler jsHandler = this.subscribedHandlers.get(data.optString("action"));
        if (jsHandler != null) {
            jsHandler.jsCallback(data);
        }
    }

    @Override
    public void putJsHandler(JsHandler jsHandler) {
        Object[] args = {jsHandler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2806238)) {
            PatchProxy.accessDispatch(args, this, redirect, 2806238);
        } else {

            // A second handler with the same jsBean().method replaces the first, so only the
            // latest receives dispatched callbacks.
            this.jsHandlers.put(jsHandler.jsBean().method, jsHandler);
        }
    }

    @Override
    public String getPackageName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 1069956) ? (String) PatchProxy.accessDispatch(args, this, redirect, 1069956) : "";
    }
}
