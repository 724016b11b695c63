package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * a bridge host with no web page, for native callers (React Native, prefetch, tools) that run
 * bridge methods on behalf of an Activity. Everything that needs a page (loading, title bar, web
 * view) does nothing or answers empty; navigation, results and events go through the Activity and
 * the handlers kept here. Subclasses say how the screen is captured.
 */
public abstract class CommonJsHost implements JsHost {

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, JsHandler> subscribedHandlers = new HashMap<>();
    private final Map<String, JsHandler> jsHandlers = new HashMap<>();
    private String url;
    private String title;
    private boolean onScroll;
    private TitansUIManager uiManager;

    public CommonJsHost(Activity activity) {
        this.activity = activity;
    }

    /** Captures the screen for the capture bridge call. */
    @Override
    public abstract void getCapture(String background, CaptureJsHandler.BitmapCallbackListener listener);

    @Override
    public String getVersionName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public JSONObject getResult() {
        return new JSONObject();
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        this.url = url;
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers, boolean replace) {
        this.url = url;
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void loadJs(String js) {
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void resetJsHandler() {
        jsHandlers.clear();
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
        return uiManager;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public WebView getWebView() {
        return null;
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
    public void replaceTitleBar(BaseTitleBar titleBar) {
    }

    @Override
    public void setOnScroll(boolean onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setUIManager(TitansUIManager uiManager) {
        this.uiManager = uiManager;
    }

    @Override
    public void share() {
    }

    @Override
    public boolean isOnScroll() {
        return onScroll;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void showMask() {
    }

    @Override
    public void onWebViewTitleReceived(String title) {
        this.title = title;
    }

    @Override
    public boolean isInWhiteList(String url) {
        return false;
    }

    @Override
    public JSONObject getWebViewEnv() {
        return new JSONObject();
    }

    @Override
    public void goBack() {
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
        return title;
    }

    @Override
    public String requestId() {
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public JsHandler getJsHandler(String callbackId) {
        return jsHandlers.get(callbackId);
    }

    /** Active while its Activity is there and not finishing. */
    @Override
    public boolean isActivated() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void subscribe(String action, JsHandler jsHandler) {
        subscribedHandlers.put(action, jsHandler);
    }

    @Override
    public void unsubscribe(String action) {
        subscribedHandlers.remove(action);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void publish(String action) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
        } catch (JSONException ignored) {
        }
        publish(json);
    }

    /** Hands the event to the handler subscribed to its "action". */
    @Override
    public void publish(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            data.put("status", "action");
        } catch (JSONException ignored) {
        }
        JsHandler jsHandler = subscribedHandlers.get(data.optString("action"));
        if (jsHandler != null) {
            jsHandler.jsCallback(data);
        }
    }

    @Override
    public void putJsHandler(JsHandler jsHandler) {
        if (jsHandler != null && jsHandler.jsBean() != null && !TextUtils.isEmpty(jsHandler.jsBean().callbackId)) {
            jsHandlers.put(jsHandler.jsBean().callbackId, jsHandler);
        }
    }

    @Override
    public String getPackageName() {
        return activity == null ? "" : activity.getPackageName();
    }
}
