package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.android.knb.listener.OnAppendUAListener;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;
import com.sankuai.meituan.android.knb.listener.OnWebViewInitFailedListener;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

/**
 * Part of the plain stand-in for the KNB/Titans web container (the maker's own SDK, not served):
 * one web page in Android's own WebView under a title bar. The page's bridge calls (js://_ urls)
 * run through {@link JsHandlerFactory} on this container's JS host; other schemes than the web's
 * are started as intents. The hosting screen hands its life-cycle in (onCreate, onCreateView, ...).
 */
public class KNBWebCompat {

    /** The page's bridge host; reached by name (reflection) by some callers. */
    private KNBJsHost mDelegate;

    private Context context;
    private Bundle arguments;
    private View rootView;
    private WebView webView;
    private FrameLayout titleBarContainer;
    private BaseTitleBar titleBar;
    private TitansUIManager uiManager;
    private boolean titleBarVisible = true;
    /** Whether the title bar's button that leaves the page (back, and out once no history is left) is hidden. */
    private boolean closeBtnDisabled;
    private boolean allowUniversalAccessFromFileURLs;
    private boolean allowFileAccessFromFileURLs;
    private ComplexButton.PerformClickListener backPerformClickListener;

    private OnWebClientListener webClientListener;
    private OnWebChromeClientListener webChromeClientListener;
    private OnAnalyzeParamsListener analyzeParamsListener;
    private OnProgressChangeListener progressChangeListener;
    private OnWebViewInitFailedListener webViewInitFailedListener;
    private OnAppendUAListener appendUAListener;

    private final WebHandler webHandler = new WebHandler();
    private final KNBWebSettings webSettings = new KNBWebSettings();

    /** Keeps the screen's context and arguments; the page's url is the "url" argument. */
    public void onCreate(Context context, Bundle arguments) {
        this.context = context;
        this.arguments = arguments;
        this.mDelegate = new KNBJsHost(activityOf(context));
        JsHandlerFactory.addJsHost(mDelegate);
    }

    /** Builds the container's view: status bar space, title bar, title shadow and the web view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.knb_web_container, container, false);
        titleBarContainer = (FrameLayout) rootView.findViewById(R.id.web_title_bar);
        BaseTitleBar bar = uiManager != null ? uiManager.getDefaultTitleBar() : null;
        installTitleBar(bar != null ? bar : new BaseTitleBar(inflater.getContext()));
        FrameLayout layWeb = (FrameLayout) rootView.findViewById(R.id.lay_web);
        try {
            webView = new WebView(inflater.getContext());
            webView.setId(R.id.layout_webview);
            layWeb.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setUpWebView(webView);
        } catch (Throwable t) {
            webView = null;
            if (webViewInitFailedListener != null) {
                webViewInitFailedListener.onFailed(t);
            }
        }
        applyTitleBarVisibility();
        return rootView;
    }

    /** Loads the page of the "url" argument. */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (webView != null && savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        String url = arguments != null ? arguments.getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mDelegate != null) {
            JsHandlerFactory.removeJsHost(mDelegate);
        }
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (webView != null && outState != null) {
            webView.saveState(outState);
        }
    }

    /** Results go to the bridge calls that started an activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDelegate != null) {
            mDelegate.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Goes back in the page's history; with none left the screen is closed. */
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        Activity activity = activityOf(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /** Tells the page of an event of the app (such as "network_change"). */
    public void publish(String event) {
        if (mDelegate != null) {
            mDelegate.publish(event);
        }
    }

    /** Tells the page that it is shown again (event "appear"). */
    public void appear() {
        if (mDelegate != null) {
            mDelegate.publish("appear");
        }
    }

    /** Tells the page that it is hidden (event "disappear"). */
    public void disAppear() {
        if (mDelegate != null) {
            mDelegate.publish("disappear");
        }
    }

    /** Loads url after the parameters listener has added its query and the cookies are set. */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (analyzeParamsListener != null) {
            String appended = analyzeParamsListener.appendAnalyzeParams(url);
            if (!TextUtils.isEmpty(appended)) {
                url = appended;
            }
        }
        if (mDelegate != null) {
            mDelegate.setUrl(url);
        }
        if (KNBWebManager.getiSetCookie() != null) {
            KNBWebManager.getiSetCookie().onSetCookie();
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public WebHandler getWebHandler() {
        return webHandler;
    }

    public KNBWebSettings getWebSettings() {
        return webSettings;
    }

    public ITitleBar getTitleBarHost() {
        return titleBar;
    }

    public void setOnWebViewClientListener(OnWebClientListener listener) {
        this.webClientListener = listener;
    }

    public void setOnWebChromeClientListener(OnWebChromeClientListener listener) {
        this.webChromeClientListener = listener;
    }

    public void setOnAnalyzeParamsListener(OnAnalyzeParamsListener listener) {
        this.analyzeParamsListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public void setOnWebViewInitFailedListener(OnWebViewInitFailedListener listener) {
        this.webViewInitFailedListener = listener;
    }

    public void setOnAppendUAListener(OnAppendUAListener listener) {
        this.appendUAListener = listener;
        if (webView != null) {
            appendUserAgent(webView.getSettings());
        }
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        this.allowUniversalAccessFromFileURLs = allow;
        if (webView != null) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(allow);
        }
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        this.allowFileAccessFromFileURLs = allow;
        if (webView != null) {
            webView.getSettings().setAllowFileAccessFromFileURLs(allow);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void installTitleBar(BaseTitleBar bar) {
        if (titleBarContainer == null || bar == null) {
            titleBar = bar;
            return;
        }
        if (bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        if (titleBar != null) {
            titleBarContainer.removeView(titleBar);
        }
        // Below the page's own title content (text_container), which stays on top.
        titleBarContainer.addView(bar, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar = bar;
        bar.mLeftLayout.setId(R.id.button_ll);
        // The back button: told to the statistics listener, then back in the page or out of it.
        bar.setLLButton(null, uiManager != null ? uiManager.getBackIconId() : 0, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backPerformClickListener != null) {
                    backPerformClickListener.onPerformClick(v);
                }
                onBackPressed();
            }
        });
        if (bar.mButtonLL.getText().length() == 0 && uiManager == null) {
            bar.mButtonLL.setText("<");
        }
        applyCloseBtn();
    }

    /** Hides (disable) or shows the title bar's button that leaves the page. */
    public void setCloseBtnDisable(boolean disable) {
        closeBtnDisabled = disable;
        applyCloseBtn();
    }

    private void applyCloseBtn() {
        if (titleBar != null && titleBar.mLeftLayout != null) {
            titleBar.mLeftLayout.setVisibility(closeBtnDisabled ? View.GONE : View.VISIBLE);
        }
    }

    private void applyTitleBarVisibility() {
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        }
    }

    /** Appends the listener's marks to the user agent once; the agent is left as it is without them. */
    private void appendUserAgent(WebSettings settings) {
        String marks = appendUAListener != null ? appendUAListener.onAppendUA() : null;
        if (TextUtils.isEmpty(marks)) {
            return;
        }
        String agent = settings.getUserAgentString();
        if (agent == null) {
            settings.setUserAgentString(marks);
        } else if (!agent.endsWith(" " + marks)) {
            settings.setUserAgentString(agent + " " + marks);
        }
    }

    private void setUpWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(allowUniversalAccessFromFileURLs);
        settings.setAllowFileAccessFromFileURLs(allowFileAccessFromFileURLs);
        appendUserAgent(settings);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return overrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                if (mDelegate != null) {
                    mDelegate.setUrl(url);
                }
                if (titleBar != null) {
                    titleBar.showProgressBar(true);
                }
                if (webClientListener != null) {
                    webClientListener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                if (titleBar != null) {
                    titleBar.showProgressBar(false);
                }
                if (webClientListener != null) {
                    webClientListener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                if (webClientListener != null) {
                    webClientListener.onReceivedError(errorCode, description, failingUrl);
                }
                if (uiManager != null && uiManager.getReceivedErrorListener() != null) {
                    uiManager.getReceivedErrorListener().onReceivedError(v, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView v, SslErrorHandler handler, SslError error) {
                if (webClientListener != null) {
                    webClientListener.onReceivedSslError(handler, error);
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView v, String url, boolean isReload) {
                if (webClientListener instanceof OnWebClientListenerV2) {
                    ((OnWebClientListenerV2) webClientListener).doUpdateVisitedHistory(v, url, isReload);
                }
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                if (titleBar != null) {
                    titleBar.setProgress(newProgress);
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView v, String title) {
                if (titleBar != null && !TextUtils.isEmpty(title)) {
                    titleBar.setWebTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return webChromeClientListener != null && webChromeClientListener.onShowFileChooser(filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return webChromeClientListener != null && webChromeClientListener.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * The listener may take a navigation first. Bridge calls run on this page's host; http(s),
     * file, about and data pages load in place; any other scheme is started as an intent.
     */
    private boolean overrideUrlLoading(String url) {
        if (webClientListener != null && webClientListener.shouldOverrideUrlLoading(url)) {
            return true;
        }
        if (url == null) {
            return false;
        }
        if (url.startsWith("js://_")) {
            JsHandler jsHandler = JsHandlerFactory.createJsHandler(mDelegate, url);
            if (jsHandler != null) {
                mDelegate.putJsHandler(jsHandler);
                jsHandler.doExec();
            }
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (activityOf(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignored) {
            // No page handles the scheme: the navigation is dropped.
        }
        return true;
    }

    /** The page's url and navigation, and its title bar's looks. */
    public class WebHandler {

        public String getUrl() {
            if (webView != null && webView.getUrl() != null) {
                return webView.getUrl();
            }
            return mDelegate != null ? mDelegate.getUrl() : null;
        }

        public void loadUrl(String url) {
            KNBWebCompat.this.loadUrl(url);
        }

        public void reload() {
            if (webView != null) {
                webView.reload();
            }
        }

        public boolean canGoBack() {
            return webView != null && webView.canGoBack();
        }

        public void setTitleBarBackground(int color) {
            if (titleBar != null) {
                titleBar.setBackgroundColor(color);
            }
        }

        public void setBackPerformClickListener(ComplexButton.PerformClickListener listener) {
            backPerformClickListener = listener;
        }

        public void replaceTitleBar(BaseTitleBar bar) {
            installTitleBar(bar);
            applyTitleBarVisibility();
        }
    }

    /** Whether the title bar shows, and the looks the UI manager gives the container. */
    public class KNBWebSettings {

        public void invisibleTitleBar() {
            titleBarVisible = false;
            applyTitleBarVisibility();
        }

        public void visibleTitleBar() {
            titleBarVisible = true;
            applyTitleBarVisibility();
        }

        public void setUIManager(TitansUIManager manager) {
            uiManager = manager;
            if (mDelegate != null) {
                mDelegate.setUIManager(manager);
            }
            if (manager != null && manager.getDefaultTitleBar() != null && titleBarContainer != null) {
                installTitleBar(manager.getDefaultTitleBar());
                applyTitleBarVisibility();
            }
        }
    }

    /** The bridge host of this page: bridge calls reach the web view, title bar and screen. */
    private class KNBJsHost extends com.dianping.titans.js.KNBJsHost {

        KNBJsHost(Activity activity) {
            super(activity);
        }

        /** The bridge calls of the page, which may wait for an activity's result. */
        private final java.util.List<JsHandler> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void putJsHandler(JsHandler jsHandler) {
            super.putJsHandler(jsHandler);
            if (jsHandler != null) {
                calls.add(jsHandler);
            }
        }

        /** Each call hears the result once; the calls are then forgotten. */
        void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
            for (JsHandler handler : calls) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
            calls.clear();
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void loadUrl(String url) {
            KNBWebCompat.this.loadUrl(url);
        }

        @Override
        public void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (webView != null) {
                webView.loadUrl(url, headers);
            }
        }

        @Override
        public void loadUrl(String url, Map<String, String> headers, boolean replace) {
            loadUrl(url, headers);
        }

        @Override
        public void loadJs(String js) {
            if (webView == null || js == null) {
                return;
            }
            webView.evaluateJavascript(js.startsWith("javascript:") ? js.substring("javascript:".length()) : js, null);
        }

        @Override
        public void setBackgroundColor(int color) {
            if (webView != null) {
                webView.setBackgroundColor(color);
            }
        }

        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public LinearLayout getLayWeb() {
            return rootView == null ? null : (LinearLayout) rootView.findViewById(R.id.lay_web_parent);
        }

        @Override
        public FrameLayout getLayVideo() {
            return rootView == null ? null : (FrameLayout) rootView.findViewById(R.id.lay_video);
        }

        @Override
        public TextView getTvUrl() {
            return rootView == null ? null : (TextView) rootView.findViewById(R.id.tv_url);
        }

        @Override
        public ITitleBar getTitleBarHost() {
            return titleBar;
        }

        @Override
        public void replaceTitleBar(BaseTitleBar bar) {
            webHandler.replaceTitleBar(bar);
        }

        @Override
        public void setTitle(String title) {
            super.setTitle(title);
            if (titleBar != null) {
                titleBar.setWebTitle(title);
            }
        }

        @Override
        public void goBack() {
            onBackPressed();
        }

        @Override
        public void getCapture(String background, CaptureJsHandler.BitmapCallbackListener listener) {
            if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
                listener.onGetBitmap(null, Bitmap.CompressFormat.PNG);
                return;
            }
            try {
                Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                webView.draw(new Canvas(bitmap));
                listener.onGetBitmap(bitmap, Bitmap.CompressFormat.PNG);
            } catch (OutOfMemoryError e) {
                listener.onOOM();
            }
        }
    }
}
