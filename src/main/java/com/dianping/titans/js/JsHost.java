package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;

import java.util.Map;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * what a page's host (activity or fragment with an Android WebView) offers to the bridge's
 * handlers.
 */
public interface JsHost {
    String getVersionName();

    JSONObject getResult();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void loadUrl(String url, Map<String, String> headers, boolean replace);

    void setBackgroundColor(int color);

    /** Runs the given JavaScript in the page. */
    void loadJs(String js);

    void setUrl(String url);

    void resetJsHandler();

    FrameLayout getLayVideo();

    LinearLayout getLayWeb();

    ITitleBar getTitleBarHost();

    TextView getTvUrl();

    TitansUIManager getUIManager();

    String getUrl();

    WebView getWebView();

    int getWebTimeout();

    boolean isBtnCloseShow();

    void replaceTitleBar(BaseTitleBar titleBar);

    void setOnScroll(boolean onScroll);

    void setTitle(String title);

    void setUIManager(TitansUIManager uiManager);

    void share();

    boolean isOnScroll();

    boolean isDebug();

    void showMask();

    void onWebViewTitleReceived(String title);

    boolean isInWhiteList(String url);

    JSONObject getWebViewEnv();

    void goBack();

    boolean isShowTitlebarOnReceivedError();

    void hiddenWindow();

    String getTitleText();

    String requestId();

    Activity getActivity();

    Context getContext();

    JsHandler getJsHandler(String callbackId);

    boolean isActivated();

    void finish();

    void post(Runnable runnable);

    void subscribe(String action, JsHandler jsHandler);

    void unsubscribe(String action);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent);

    void publish(String action);

    void publish(JSONObject data);

    /** Keeps a handler that waits for an activity result or a later event. */
    void putJsHandler(JsHandler jsHandler);

    String getPackageName();

    /** Captures the page for the capture bridge call. */
    void getCapture(String background, CaptureJsHandler.BitmapCallbackListener listener);
}
