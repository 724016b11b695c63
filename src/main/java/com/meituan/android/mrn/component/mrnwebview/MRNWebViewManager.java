/*
 * Connects a React Native view to a WebView hosted by a KNBWebCompat container. It builds the
 * wrapper view with file and content access switched off, maps React props onto WebView settings,
 * and turns integer command ids from JavaScript into WebView calls. WebView client callbacks
 * become React events, which go through the UIManager event dispatcher. Loading is deferred:
 * setSource only stores a pending source, and onAfterUpdateTransaction reads and clears it, then
 * chooses inline HTML, a POST, a Dio bundle file or a plain URL with headers. The URL last seen by
 * shouldOverrideUrlLoading and the user agent strings are static fields, so every instance in the
 * process shares them.
 */
package com.meituan.android.mrn.component.mrnwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.ContentSizeChangeEvent;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.scroll.OnScrollDispatchHelper;
import com.facebook.react.views.scroll.ScrollEvent;
import com.facebook.react.views.scroll.ScrollEventType;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.component.mrnwebview.events.TopLoadingErrorEvent;
import com.meituan.android.mrn.component.mrnwebview.events.TopLoadingFinishEvent;
import com.meituan.android.mrn.component.mrnwebview.events.TopLoadingProgressEvent;
import com.meituan.android.mrn.component.mrnwebview.events.TopLoadingStartEvent;
import com.meituan.android.mrn.component.mrnwebview.events.TopMessageEvent;
import com.meituan.android.mrn.component.mrnwebview.events.TopShouldStartLoadWithRequestEvent;
import com.meituan.android.mrn.event.listeners.LifecycleEventListenerAdapter;
import com.meituan.android.mrn.util.DioBundleUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StorageConstants;

public class MRNWebViewManager {
    static {
        Paladin.record(8061157501485637375L);
    }


    /**
     * Returned by getName as the component name. The JavaScript interface name below uses the same
     * string.
     */
    public static final String REACT_CLASS = "MRNWebView";
    /**
     * Encoding passed to loadDataWithBaseURL, both for inline html sources and for Dio file
     * contents.
     */
    public static final String HTML_ENCODING = "UTF-8";
    public static final String HTML_MIME_TYPE = "text/html";
    /**
     * Compared case-insensitively with the source's method. Only this value takes the postUrl path
     * in onAfterUpdateTransaction.
     */
    public static final String HTTP_METHOD_POST = "POST";
    /**
     * Loaded when the source is null or has neither html nor uri, before Dio file content is
     * shown, and when reading a Dio file fails.
     */
    public static final String BLANK_URL = "about:blank";

    /**
     * Name under which the RNCWebViewBridge object is visible to page scripts while messaging is
     * enabled.
     */
    public static final String JAVASCRIPT_INTERFACE = "MRNWebView";

    /**
     * Key passed to CIPStorageCenter.requestFilePath when cacheEnabled asks for the app cache
     * directory.
     */
    public static final String KEY_CIPS = "MRNWebViewManager";

    /**
     * getCommandsMap maps JavaScript command names to these ids, and receiveCommand switches on
     * them. An id with no matching case is ignored.
     */
    public static final int COMMAND_GO_BACK = 1;
    public static final int COMMAND_GO_FORWARD = 2;
    public static final int COMMAND_RELOAD = 3;
    public static final int COMMAND_STOP_LOADING = 4;
    public static final int COMMAND_POST_MESSAGE = 5;
    public static final int COMMAND_INJECT_JAVASCRIPT = 6;
    public static final int COMMAND_LOAD_URL = 7;
    public static final int COMMAND_FOCUS = 8;

    /**
     * The clearing commands use a separate 1000+ range. receiveCommand handles both ranges in one
     * switch, so ids in the two ranges must never collide.
     */
    public static final int COMMAND_CLEAR_FORM_DATA = 1000;
    public static final int COMMAND_CLEAR_CACHE = 1001;
    public static final int COMMAND_CLEAR_HISTORY = 1002;

    /**
     * Set by shouldOverrideUrlLoading and read by onProgressChanged to drop progress for other
     * URLs. Because it is static, a navigation in any web view changes the filter for all of them.
     */
    public static String activeUrl = null;
    /**
     * Highest-priority user agent in setUserAgentString. Because it is static, a value set for one
     * view is applied to any view that later calls setUserAgentString.
     */
    @Nullable
    public static String mUserAgent = null;
    /**
     * The platform default user agent plus a space plus the application name. setUserAgentString
     * uses it only when mUserAgent is null.
     */
    @Nullable
    public static String mUserAgentWithApplicationName = null;

    /**
     * Installed on a view only when that view's appendCommonParams prop is applied as true. The
     * prop reads whatever value this field holds at that moment.
     */
    @Deprecated
    public static OnAnalyzeParamsListener sOnAnalyzeParamsListener;

    /**
     * Gets a container from the factory and calls onCreate with the base context, before anything
     * else touches it. It also hides the container's title bar, so only the React view's content
     * shows.
     */
    public static KNBWebCompat createKNBWebCompat(ThemedReactContext themedReactContext) {
        KNBWebCompat knbWebCompat = KNBWebCompactFactory.getKNBCompact(1, null);
        knbWebCompat.onCreate(themedReactContext.getBaseContext(), null);
        knbWebCompat.getWebSettings().invisibleTitleBar();
        return knbWebCompat;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static MRNWebViewWrapper createViewInstance(ThemedReactContext reactContext) {
        KNBWebCompat knbWebCompat = createKNBWebCompat(reactContext);
        MRNWebViewWrapper webViewWrapper = new MRNWebViewWrapper(reactContext, knbWebCompat);
        setupWebChromeClient(reactContext, webViewWrapper);
        webViewWrapper.addView(knbWebCompat.onCreateView(LayoutInflater.from(reactContext), webViewWrapper));
        LifecycleEventListenerAdapter.addListener(reactContext, webViewWrapper);
        WebSettings webSettings = knbWebCompat.getWebView().getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Reuses the prop setters, so these defaults match what the props would set. "never" maps
        // to MIXED_CONTENT_NEVER_ALLOW.
        setAllowUniversalAccessFromFileURLs(webViewWrapper, false);
        setMixedContentMode(webViewWrapper, "never");

        webViewWrapper.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return webViewWrapper;
    }

    /**
     * Casts the wrapper's context to ReactContext, so the wrapper must have been built with a
     * ThemedReactContext. Events go through the UIManager's dispatcher, keyed by the event's view
     * id.
     */
    public static void dispatchEvent(MRNWebViewWrapper webWrapper, Event event) {
        ReactContext reactContext = (ReactContext) webWrapper.getContext();
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(event);
    }

    /**
     * Builds a new map on each call. The keys are the command names JavaScript uses, and the
     * values must match the cases in receiveCommand.
     */
    public static Map<String, Integer> getCommandsMap() {
        return MapBuilder.<String, Integer>builder()
                .put("goBack", COMMAND_GO_BACK)
                .put("goForward", COMMAND_GO_FORWARD)
                .put("reload", COMMAND_RELOAD)
                .put("stopLoading", COMMAND_STOP_LOADING)
                .put("postMessage", COMMAND_POST_MESSAGE)
                .put("injectJavaScript", COMMAND_INJECT_JAVASCRIPT)
                .put("loadUrl", COMMAND_LOAD_URL)
                .put("requestFocus", COMMAND_FOCUS)

                .put("clearFormData", COMMAND_CLEAR_FORM_DATA)
                .put("clearCache", COMMAND_CLEAR_CACHE)
                .put("clearHistory", COMMAND_CLEAR_HISTORY)
                .build();
    }


    public String getName() {
        return REACT_CLASS;
    }


    /**
     * React-facing view that owns the KNBWebCompat container. Every WebView access goes through
     * getWebView, which returns null when there is no container, so most methods return early in
     * that case. The two boolean flags are set by the onScroll and onContentSizeChange props and
     * gate scroll and size events.
     */
    protected static class MRNWebViewWrapper extends MRNTitansWebViewWrapper {
        /**
         * Created lazily on the first scroll after scroll events are enabled, then reused so it
         * can track velocity across calls.
         */
        public OnScrollDispatchHelper mOnScrollDispatchHelper;
        public boolean sendContentSizeChangeEvents = false;
        public boolean hasScrollEvent = false;
        /**
         * Set by setWebViewClient. It is null before addEventEmitters and again after
         * cleanupCallbacksAndDestroy.
         */
        public MRNOnWebClientListener mMRNOnWebClientListener;
        public KNBWebCompat knbWebCompat;

        public MRNWebViewWrapper(ThemedReactContext reactContext, KNBWebCompat knbWebCompat) {
            super(reactContext);
            this.knbWebCompat = knbWebCompat;
        }

        /**
         * Called from onPageFinished only when the last load did not fail. The script is wrapped
         * in a function so its top-level declarations stay local. The ";\n" before the closing
         * brace ends a last statement that has no semicolon, and a trailing // comment cannot
         * swallow "})();". Nothing runs when JavaScript is disabled or the script is empty.
         */
        public void callInjectedJavaScript() {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }

            if (webView.getSettings().getJavaScriptEnabled() &&
                    injectedJS != null &&
                    !TextUtils.isEmpty(injectedJS)) {
                evaluateJavascriptWithFallback("(function() {\n" + injectedJS + ";\n})();");
            }
        }

        /**
         * Registers the listener with the container and keeps it for onMessage and the prop
         * setters. Passing null clears both. When there is no WebView, nothing is stored.
         */
        public void setWebViewClient(MRNOnWebClientListener mMRNOnWebClientListener) {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }
            knbWebCompat.setOnWebViewClientListener(mMRNOnWebClientListener);
            this.mMRNOnWebClientListener = mMRNOnWebClientListener;
        }


        @Override
        @SuppressLint("AddJavascriptInterface")
        public void setMessagingEnabled(boolean enabled) {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }

            if (isMessagingEnabled() == enabled) {
                return;
            }

            messagingEnabled = enabled;

            if (enabled) {
                webView.addJavascriptInterface(createRNCWebViewBridge(this), JAVASCRIPT_INTERFACE);
            } else {
                webView.removeJavascriptInterface(JAVASCRIPT_INTERFACE);
            }
        }


        /**
         * Detaches the listener before destroying the WebView, so container callbacks no longer
         * reach it. onDropViewInstance calls this, and so does onHostDestroy, which then also
         * calls the container's onDestroy.
         */
        public void cleanupCallbacksAndDestroy() {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }
            setWebViewClient(null);
            webView.destroy();
        }


        @Override
        public void evaluateJavascriptWithFallback(String script) {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }
            webView.evaluateJavascript(script, null);
        }

        @Override
        public void onMessage(final String message) {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }
            if (mMRNOnWebClientListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mMRNOnWebClientListener == null) return;
                        WritableMap event = mMRNOnWebClientListener.createWebViewEvent(MRNWebViewWrapper.this, webView.getUrl());
                        event.putString("data", message);
                        dispatchEvent(MRNWebViewWrapper.this, new TopMessageEvent(MRNWebViewWrapper.this.getId(), event));
                    }
                });
            } else {
                WritableMap event = Arguments.createMap();
                event.putString("data", message);
                dispatchEvent(this, new TopMessageEvent(this.getId(), event));
            }
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            super.onScrollChanged(x, y, oldX, oldY);
            if (!hasScrollEvent) {
                return;
            }

            if (mOnScrollDispatchHelper == null) {
                mOnScrollDispatchHelper = new OnScrollDispatchHelper();
            }

            if (mOnScrollDispatchHelper.onScrollChanged(x, y)) {
                ScrollEvent event = ScrollEvent.obtain(
                        this.getId(),
                        ScrollEventType.SCROLL,
                        x,
                        y,
                        mOnScrollDispatchHelper.getXFlingVelocity(),
                        mOnScrollDispatchHelper.getYFlingVelocity(),
                        this.computeHorizontalScrollRange(),
                        this.computeVerticalScrollRange(),
                        this.getWidth(),
                        this.getHeight());
                dispatchEvent(this, event);
            }
        }

        public void setHasScrollEvent(boolean hasScrollEvent) {
            this.hasScrollEvent = hasScrollEvent;
        }

        public void setSendContentSizeChangeEvents(boolean sendContentSizeChangeEvents) {
            this.sendContentSizeChangeEvents = sendContentSizeChangeEvents;
        }

        public WebView getWebView() {
            if (knbWebCompat != null) {
                return knbWebCompat.getWebView();
            }
            return null;
        }

        /**
         * Returns null when there is no WebView. Prop setters that chain a call on this result
         * therefore need the WebView to exist.
         */
        public WebSettings getSettings() {
            WebView webView = getWebView();
            if (webView != null) {
                return webView.getSettings();
            }
            return null;
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);
            if (sendContentSizeChangeEvents) {
                dispatchEvent(
                        this,
                        new ContentSizeChangeEvent(
                                this.getId(),
                                w,
                                h));
            }
        }

        /**
         * Builds the object that setMessagingEnabled exposes to page scripts. It is given this
         * wrapper so messages can come back through onMessage.
         */
        public RNCWebViewBridge createRNCWebViewBridge(MRNWebViewWrapper webView) {
            return new RNCWebViewBridge(webView);
        }


        public KNBWebCompat getKnbWebCompat() {
            return knbWebCompat;
        }

        @Override
        public void onHostResume() {
            knbWebCompat.onStart();
            knbWebCompat.onResume();
        }

        @Override
        public void onHostPause() {
            knbWebCompat.onPause();
            knbWebCompat.onStop();
        }

        @Override
        public void onHostDestroy() {
            cleanupCallbacksAndDestroy();
            knbWebCompat.onDestroy();
        }

        @Nullable
        public MRNOnWebClientListener getRNCWebViewClient() {
            return mMRNOnWebClientListener;
        }

    }



    /**
     * setupWebChromeClient registers one instance as both the chrome client listener and the
     * progress listener. It handles file choosing and turns page progress into React progress
     * events.
     */
    protected static class MRNOnWebChromeClientListener implements OnWebChromeClientListener, OnProgressChangeListener {

        public ReactContext mReactContext;
        public MRNWebViewWrapper webViewWrapper;

        public MRNOnWebChromeClientListener(ReactContext context, MRNWebViewWrapper webViewWrapper) {
            mReactContext = context;
            this.webViewWrapper = webViewWrapper;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean allowMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            Intent intent = fileChooserParams.createIntent();
            try {
                return getModule(mReactContext).startPhotoPickerIntent(filePathCallback, intent, acceptTypes, allowMultiple);
            } catch (IOException e) {
                e.printStackTrace();
                String url = "";
                if (webViewWrapper != null && webViewWrapper.getWebView() != null) {
                    url = webViewWrapper.getWebView().getUrl();
                }
                WritableMap errorData = createWebViewEvent(webViewWrapper, url);
                errorData.putDouble("code", -7);
                errorData.putString("description", e.getMessage());
                dispatchEvent(
                        webViewWrapper,
                        new TopLoadingErrorEvent(webViewWrapper.getId(), errorData)
                );
                return false;
            }
        }

        @Override
        public boolean onFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            return false;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            return true;
        }

        @Override
        public void onProgressChanged(int progress) {
            WebView webView = webViewWrapper.getWebView();
            String url = webView.getUrl();
            if (url != null && MRNWebViewManager.activeUrl != null) {
                if (!url.equals(MRNWebViewManager.activeUrl)) {
                    return;
                }
            }

            WritableMap event = Arguments.createMap();
            event.putDouble("target", webViewWrapper.getId());
            event.putString("title", webView.getTitle());
            event.putString("url", url);
            event.putBoolean("canGoBack", webView.canGoBack());
            event.putBoolean("canGoForward", webView.canGoForward());
            event.putDouble("progress", progress / 100f);
            dispatchEvent(webViewWrapper, new TopLoadingProgressEvent(webViewWrapper.getId(), event));
        }

        /**
         * "loading" here is simply progress != 100. Unlike the web client listener's version, it
         * ignores any earlier load failure.
         */
        public WritableMap createWebViewEvent(MRNWebViewWrapper webView, String url) {
            WebView webWebView = webView.getWebView();
            WritableMap event = Arguments.createMap();
            event.putDouble("target", webView.getId());
            event.putString("url", url);
            event.putBoolean("loading", webWebView.getProgress() != 100);
            event.putString("title", webWebView.getTitle());
            event.putBoolean("canGoBack", webWebView.canGoBack());
            event.putBoolean("canGoForward", webWebView.canGoForward());
            return event;
        }
    }

    /**
     * Turns the container's page callbacks into start, finish, error and should-start React
     * events. mLastLoadFailed links the callbacks: onReceivedError sets it and onPageStarted
     * clears it.
     */
    static class MRNOnWebClientListener implements OnWebClientListener {

        public MRNWebViewWrapper webViewWrapper;
        @Nullable
        public ReadableArray mUrlPrefixesForDefaultIntent;

        public boolean mLastLoadFailed = false;

        public MRNOnWebClientListener(MRNWebViewWrapper webViewWrapper) {
            this.webViewWrapper = webViewWrapper;
        }

        /**
         * "loading" is false once the last load failed, even if progress is below 100. For
         * example, an error at progress 30 still reports loading false.
         */
        public WritableMap createWebViewEvent(MRNWebViewWrapper webView, String url) {
            WebView webWebView = webView.getWebView();
            WritableMap event = Arguments.createMap();
            event.putDouble("target", webView.getId());
            event.putString("url", url);
            event.putBoolean("loading", !mLastLoadFailed && webWebView.getProgress() != 100);
            event.putString("title", webWebView.getTitle());
            event.putBoolean("canGoBack", webWebView.canGoBack());
            event.putBoolean("canGoForward", webWebView.canGoForward());
            return event;
        }

        public void emitFinishEvent(String url) {
            dispatchEvent(
                    webViewWrapper,
                    new TopLoadingFinishEvent(webViewWrapper.getId(), createWebViewEvent(webViewWrapper, url)));
        }

        @Override
        public void onPageFinished(String url) {
            if (!mLastLoadFailed) {
                webViewWrapper.callInjectedJavaScript();
                emitFinishEvent(url);
            }
        }

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            mLastLoadFailed = false;
            dispatchEvent(
                    webViewWrapper,
                    new TopLoadingStartEvent(webViewWrapper.getId(), createWebViewEvent(webViewWrapper, url)));
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            mLastLoadFailed = true;

            // The finish event is emitted before the error event
            emitFinishEvent(failingUrl);

            WritableMap eventData = createWebViewEvent(webViewWrapper, failingUrl);
            eventData.putDouble("code", errorCode);
            eventData.putString("description", description);
            dispatchEvent(
                    webViewWrapper,
                    new TopLoadingErrorEvent(webViewWrapper.getId(), eventData));
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            MRNWebViewManager.activeUrl = url;
            if (url.startsWith("js://_")) {
                return false;
            }
            WritableMap event = createWebViewEvent(webViewWrapper, url);
            dispatchEvent(webViewWrapper, new TopShouldStartLoadWithRequestEvent(webViewWrapper.getId(), event));

            return true;
        }


        public void setUrlPrefixesForDefaultIntent(ReadableArray specialUrls) {
            mUrlPrefixesForDefaultIntent = specialUrls;
        }
    }

    //region ===================== set various param =====================


    @ReactProp(name = "source")
    public void setSource(MRNWebViewWrapper view, @Nullable ReadableMap source) {
        view.setPendingSource(source);
    }

    @ReactProp(name = "scalesPageToFit")
    public static void setScalesPageToFit(MRNWebViewWrapper view, boolean enabled) {
        WebView webView = view.getWebView();
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.getSettings().setUseWideViewPort(enabled);
    }

    @ReactProp(name = "injectedJavaScript")
    public static void setInjectedJavaScript(MRNWebViewWrapper view, @Nullable String injectedJavaScript) {
        view.setInjectedJavaScript(injectedJavaScript);
    }

    @ReactProp(name = "messagingEnabled")
    public static void setMessagingEnabled(MRNWebViewWrapper view, boolean enabled) {
        view.setMessagingEnabled(enabled);
    }

    @ReactProp(name = "incognito")
    public static void setIncognito(MRNWebViewWrapper view, boolean enabled) {
        // Remove all previous cookies
        WebView webView = view.getWebView();
        CookieManager.getInstance().removeAllCookies(null);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Disable caching
        webView.getSettings().setAppCacheEnabled(!enabled);
        webView.clearHistory();
        webView.clearCache(enabled);

        // No form data or autofill enabled
        webView.clearFormData();
        webView.getSettings().setSavePassword(!enabled);
        webView.getSettings().setSaveFormData(!enabled);
    }

    @ReactProp(name = "thirdPartyCookiesEnabled")
    public static void setThirdPartyCookiesEnabled(MRNWebViewWrapper view, boolean enabled) {
        WebView webView = view.getWebView();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, enabled);
    }

    @ReactProp(name = "androidHardwareAccelerationDisabled")
    public static void setHardwareAccelerationDisabled(MRNWebViewWrapper view, boolean disabled) {
        WebView webView = view.getWebView();
        if (disabled) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @ReactProp(name = "overScrollMode")
    public static void setOverScrollMode(MRNWebViewWrapper view, String overScrollModeString) {
        WebView webView = view.getWebView();

        Integer overScrollMode;
        switch (overScrollModeString) {
            case "never":
                overScrollMode = View.OVER_SCROLL_NEVER;
                break;
            case "content":
                overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS;
                break;
            case "always":
            default:
                overScrollMode = View.OVER_SCROLL_ALWAYS;
                break;
        }

        webView.setOverScrollMode(overScrollMode);
    }

    @ReactProp(name = "userAgent")
    public static void setUserAgent(MRNWebViewWrapper view, @Nullable String userAgent) {
        if (userAgent != null) {
            MRNWebViewManager.mUserAgent = userAgent;
        } else {
            MRNWebViewManager.mUserAgent = null;
        }
        setUserAgentString(view);
    }

    @ReactProp(name = "applicationNameForUserAgent")
    public static void setApplicationNameForUserAgent(MRNWebViewWrapper view, @Nullable String applicationName) {
        if (applicationName != null) {
            MRNWebViewManager.mUserAgentWithApplicationName =
                    WebSettings.getDefaultUserAgent(view.getContext()) + " " + applicationName;
        } else {
            mUserAgentWithApplicationName = null;
        }
        setUserAgentString(view);
    }

    /**
     * Precedence is mUserAgent, then the application-name variant, then the platform default. A
     * user-agent header in the source can still replace the result when the page loads.
     */
    public static void setUserAgentString(MRNWebViewWrapper view) {
        WebView webView = view.getWebView();
        if (mUserAgent != null) {
            webView.getSettings().setUserAgentString(mUserAgent);
        } else if (mUserAgentWithApplicationName != null) {
            webView.getSettings().setUserAgentString(mUserAgentWithApplicationName);
        } else {
            webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(webView.getContext()));
        }
    }

    @ReactProp(name = "mediaPlaybackRequiresUserAction")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setMediaPlaybackRequiresUserAction(MRNWebViewWrapper view, boolean requires) {
        view.getSettings().setMediaPlaybackRequiresUserGesture(requires);
    }

    @ReactProp(name = "showsHorizontalScrollIndicator")
    public static void setShowsHorizontalScrollIndicator(MRNWebViewWrapper view, boolean enabled) {
        WebView webView = view.getWebView();
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    @ReactProp(name = "showsVerticalScrollIndicator")
    public static void setShowsVerticalScrollIndicator(MRNWebViewWrapper view, boolean enabled) {
        WebView webView = view.getWebView();
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @ReactProp(name = "domStorageEnabled")
    public static void setDomStorageEnabled(MRNWebViewWrapper view, boolean enabled) {
        view.getSettings().setDomStorageEnabled(enabled);
    }

    @ReactProp(name = "javaScriptEnabled")
    public static void setJavaScriptEnabled(MRNWebViewWrapper view, boolean enabled) {
        view.getSettings().setJavaScriptEnabled(enabled);
    }

    @ReactProp(name = "allowFileAccess")
    public static void setAllowFileAccess(MRNWebViewWrapper view, @Nullable Boolean enabled) {
        // A null prop value counts as false.
        view.getSettings().setAllowFileAccess(enabled != null && enabled);
    }

    @ReactProp(name = "allowUniversalAccessFromFileURLs")
    public static void setAllowUniversalAccessFromFileURLs(MRNWebViewWrapper view, boolean allow) {
        WebSettings settings = view.getSettings();
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }

    @ReactProp(name = "allowFileAccessFromFileURLs")
    public static void setAllowFileAccessFromFileURLs(MRNWebViewWrapper view, boolean allow) {
        WebSettings settings = view.getSettings();
        settings.setAllowFileAccessFromFileURLs(allow);
    }

    @ReactProp(name = "geolocationEnabled")
    public static void setGeolocationEnabled(
            MRNWebViewWrapper view, @Nullable Boolean isGeolocationEnabled) {
        // A null prop value counts as false.
        view.getSettings().setGeolocationEnabled(isGeolocationEnabled != null && isGeolocationEnabled);
    }

    @ReactProp(name = "cacheEnabled")
    public static void setCacheEnabled(MRNWebViewWrapper view, boolean enabled) {
        WebView webView = view.getWebView();
        if (enabled) {
            Context context = webView.getContext();
            if (context != null) {
                webView.getSettings().setAppCachePath(CIPStorageCenter.requestFilePath(context, KEY_CIPS, "cache", StorageConstants.CACHE_STORAGE_CONFIG).getAbsolutePath());
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setAppCacheEnabled(true);
            }
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAppCacheEnabled(false);
        }
    }

    @ReactProp(name = "cacheMode")
    public static void setCacheMode(MRNWebViewWrapper view, String cacheModeString) {
        Integer cacheMode;
        switch (cacheModeString) {
            case "LOAD_CACHE_ONLY":
                cacheMode = WebSettings.LOAD_CACHE_ONLY;
                break;
            case "LOAD_CACHE_ELSE_NETWORK":
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
                break;
            case "LOAD_NO_CACHE":
                cacheMode = WebSettings.LOAD_NO_CACHE;
                break;
            case "LOAD_DEFAULT":
                cacheMode = WebSettings.LOAD_DEFAULT;
                break;
            default:
                cacheMode = WebSettings.LOAD_DEFAULT;
                break;
        }

        view.getSettings().setCacheMode(cacheMode);
    }

    @ReactProp(name = "urlPrefixesForDefaultIntent")
    public static void setUrlPrefixesForDefaultIntent(
            MRNWebViewWrapper view,
            @Nullable ReadableArray specialUrls) {
        MRNOnWebClientListener mMRNOnWebClientListener = view.getRNCWebViewClient();
        if (mMRNOnWebClientListener != null && specialUrls != null) {
            mMRNOnWebClientListener.setUrlPrefixesForDefaultIntent(specialUrls);
        }
    }

    @ReactProp(name = "textZoom")
    public static void setTextZoom(MRNWebViewWrapper view, int value) {
        view.getSettings().setTextZoom(value);
    }

    @ReactProp(name = "allowsFullscreenVideo")
    public static void setAllowsFullscreenVideo(
            MRNWebViewWrapper view,
            @Nullable Boolean allowsFullscreenVideo) {
    }

    @Deprecated
    @ReactProp(name = "appendCommonParams")
    public static void setAppendCommonParams(
            MRNWebViewWrapper view, boolean appendCommonParams
    ) {
        view.getKnbWebCompat().setOnAnalyzeParamsListener(appendCommonParams ? sOnAnalyzeParamsListener : null);
    }

    @ReactProp(name = "onContentSizeChange")
    public static void setOnContentSizeChange(MRNWebViewWrapper view, boolean sendContentSizeChangeEvents) {
        view.setSendContentSizeChangeEvents(sendContentSizeChangeEvents);
    }

    @ReactProp(name = "onScroll")
    public static void setOnScroll(MRNWebViewWrapper view, boolean hasScrollEvent) {
        view.setHasScrollEvent(hasScrollEvent);
    }

    @ReactProp(name = "saveFormDataDisabled")
    public static void setSaveFormDataDisabled(MRNWebViewWrapper view, boolean disable) {
        view.getSettings().setSaveFormData(!disable);
    }

    @ReactProp(name = "mixedContentMode")
    public static void setMixedContentMode(MRNWebViewWrapper view, @Nullable String mixedContentMode) {
        WebView webView = view.getWebView();
        if (mixedContentMode == null || "never".equals(mixedContentMode)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else if ("always".equals(mixedContentMode)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } else if ("compatibility".equals(mixedContentMode)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Deprecated
    public static void setOnAnalyzeParamsListener(OnAnalyzeParamsListener onAnalyzeParamsListener) {
        sOnAnalyzeParamsListener = onAnalyzeParamsListener;
    }

    /**
     * Looks up the native module that starts the photo picker for onShowFileChooser.
     */
    public static MRNWebViewModule getModule(ReactContext reactContext) {
        return reactContext.getNativeModule(MRNWebViewModule.class);
    }

    /**
     * One object serves as both the chrome client listener and the progress listener, since it
     * implements both interfaces.
     */
    public static void setupWebChromeClient(ReactContext reactContext, MRNWebViewWrapper webViewWrapper) {
        MRNOnWebChromeClientListener webChromeClient = new MRNOnWebChromeClientListener(reactContext, webViewWrapper);
        webViewWrapper.getKnbWebCompat().setOnWebChromeClientListener(webChromeClient);
        webViewWrapper.getKnbWebCompat().setOnProgressChangeListener(webChromeClient);

    }

    /**
     * Until this runs, there are no start, finish, error or should-start events, and messages fall
     * back to the minimal event.
     */
    public static void addEventEmitters(MRNWebViewWrapper webView) {
        webView.setWebViewClient(new MRNOnWebClientListener(webView));
    }

    /**
     * Destroys the WebView but does not call the container's onDestroy. Only onHostDestroy does
     * that.
     */
    public static void onDropViewInstance(MRNWebViewWrapper webViewWrapper) {
        webViewWrapper.cleanupCallbacksAndDestroy();
    }


    public static void onAfterUpdateTransaction(@NonNull MRNWebViewWrapper webViewWrapper) {
        if (!webViewWrapper.isPendingLoad()) {
            return;
        }

        ReadableMap pendingSource = webViewWrapper.getPendingSource();
        webViewWrapper.resetPendingSource();
        WebView webView = webViewWrapper.getWebView();
        KNBWebCompat knbWebCompat = webViewWrapper.getKnbWebCompat();
        if (pendingSource != null) {
            if (pendingSource.hasKey("html")) {
                String html = pendingSource.getString("html");
                // A missing baseUrl becomes "".
                String baseUrl = pendingSource.hasKey("baseUrl") ?
                        pendingSource.getString("baseUrl") : "";
                webView.loadDataWithBaseURL(baseUrl, html, HTML_MIME_TYPE, HTML_ENCODING, null);
                return;
            }
            if (pendingSource.hasKey("uri")) {
                String url = pendingSource.getString("uri");
                String oldUrl = webView.getUrl();
                // No reload happens for the same URL, and the pending source has already been
                // cleared.
                if (oldUrl != null && oldUrl.equals(url)) {
                    return;
                }

                if (url != null && url.startsWith("file://")) {
                    handleFileSchemePermission(webViewWrapper.getContext(), url);
                }

                // Add any HTTP headers (`method`, `body`, `headers`)
                byte[] body = null;
                if (pendingSource.hasKey("method")) {
                    String methodString = pendingSource.getString("method");
                    // Methods other than POST fall through to the loadUrl path with headers.
                    if (methodString.equalsIgnoreCase(HTTP_METHOD_POST)) {
                        if (pendingSource.hasKey("body")) {
                            String bodyString = pendingSource.getString("body");
                            try {
                                // UTF-8 is always supported in Java, so the catch branch falls
                                // back to the platform charset.
                                body = bodyString.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                body = bodyString.getBytes();
                            }
                        } else {
                            // A POST with no body sends an empty byte array.
                            body = new byte[0];
                        }
                        // postUrl takes no headers, so any headers in the source are not applied
                        // on this path.
                        webView.postUrl(url, body);
                        return;
                    }
                }
                HashMap<String, String> headerMap = new HashMap<>();
                if (pendingSource.hasKey("headers")) {
                    ReadableMap headers = pendingSource.getMap("headers");
                    ReadableMapKeySetIterator iter = headers.keySetIterator();
                    while (iter.hasNextKey()) {
                        String key = iter.nextKey();
                        // A user-agent header in any letter case, such as "User-Agent", goes into
                        // the WebView settings instead of the header map. It therefore stays in
                        // effect for later loads and replaces the value from setUserAgentString.
                        if ("user-agent".equals(key.toLowerCase(Locale.ENGLISH))) {
                            if (webView.getSettings() != null) {
                                webView.getSettings().setUserAgentString(headers.getString(key));
                            }
                        } else {
                            headerMap.put(key, headers.getString(key));
                        }
                    }
                }

                Uri uri = Uri.parse(url);
                // Dio file bytes are decoded with the platform default charset and loaded with the
                // original URI as the base URL, so relative references resolve against it. A blank
                // page is loaded first, and any failure to read the file leaves a blank page.
                if (DioBundleUtil.isDioFileUri(uri)) {
                    try {
                        DioFile dioFile = DioBundleUtil.getDioFile(uri);
                        knbWebCompat.loadUrl(BLANK_URL);
                        webView.loadDataWithBaseURL(url,
                                new String(dioFile.getData()),
                                HTML_MIME_TYPE,
                                HTML_ENCODING,
                                null);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        knbWebCompat.loadUrl(BLANK_URL);
                    }

                } else {
                    knbWebCompat.loadUrl(url, headerMap);

                }
                return;
            }
        }
        knbWebCompat.loadUrl(BLANK_URL);
    }

    /**
     * 如果开发配置的url是以 file 开头，需要支持 file 协议，在这里加入到 knb 的 file protocol white list
     */
    public static void handleFileSchemePermission(Context context, final String url) {
        // Only the parent directory of the file is considered, in canonical form, so ".." parts
        // are resolved before the check. The directory is added to the whitelist only when it lies
        // under the bundle storage root, which is the parent of the "mrn_default" path. It is also
        // skipped when the whitelist already holds it. An empty URL, a missing path or an
        // IOException leaves the whitelist unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) {
            return;
        }
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            String filePath = parentFile.getCanonicalPath();

            String bundleRootPath = CIPStorageCenter.requestFilePath(
                    context, "mrn_default", null, StorageConstants.BUNDLE_STORAGE_CONFIG)
                    .getParentFile()
                    .getCanonicalPath();

            if (!filePath.startsWith(bundleRootPath)) {
                return;
            }

            List<String> whiteList = KNBConfig.getStringListConfig(
                    "file_protocol_white_list",
                    Collections.<String>emptyList());

            if (!whiteList.contains(filePath)) {
                whiteList.add(filePath);
                KNBConfig.setConfig("file_protocol_white_list", whiteList);
            }
        } catch (IOException io) {
            // ignore
        }
    }

    /**
     * POST_MESSAGE and INJECT_JAVASCRIPT read the first argument without a null check. LOAD_URL
     * throws an explicit error when args is null, and CLEAR_CACHE treats missing args as false.
     * Ids with no case are ignored.
     */
    public static void receiveCommand(MRNWebViewWrapper webViewWrapper, int commandId, @Nullable ReadableArray args) {
        WebView webView = webViewWrapper.getWebView();
        switch (commandId) {
            case COMMAND_GO_BACK:
                webView.goBack();
                break;
            case COMMAND_GO_FORWARD:
                webView.goForward();
                break;
            case COMMAND_RELOAD:
                webView.reload();
                break;
            case COMMAND_STOP_LOADING:
                webView.stopLoading();
                break;
            case COMMAND_POST_MESSAGE:
                try {
                    // Putting the message through JSONObject turns it into a valid JavaScript
                    // string literal, so quotes or newlines cannot break the script. For example,
                    // a"b becomes {"data":"a\"b"}. The MessageEvent constructor is tried first,
                    // then createEvent and initMessageEvent. The event is dispatched on document,
                    // so page code must listen there.
                    JSONObject eventInitDict = new JSONObject();
                    eventInitDict.put("data", args.getString(0));
                    webViewWrapper.evaluateJavascriptWithFallback("(function () {" +
                            "var event;" +
                            "var data = " + eventInitDict.toString() + ";" +
                            "try {" +
                            "event = new MessageEvent('message', data);" +
                            "} catch (e) {" +
                            "event = document.createEvent('MessageEvent');" +
                            "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                            "}" +
                            "document.dispatchEvent(event);" +
                            "})();");
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, which ends the command with an error.
                    throw new RuntimeException(e);
                }
                break;
            case COMMAND_INJECT_JAVASCRIPT:
                webViewWrapper.evaluateJavascriptWithFallback(args.getString(0));
                break;
            case COMMAND_LOAD_URL:
                if (args == null) {
                    throw new RuntimeException("Arguments for loading an url are null!");
                }
                webView.loadUrl(args.getString(0));
                break;
            case COMMAND_FOCUS:
                webView.requestFocus();
                break;
            case COMMAND_CLEAR_FORM_DATA:
                webView.clearFormData();
                break;
            case COMMAND_CLEAR_CACHE:
                // The first argument chooses whether disk files are cleared too, and it defaults
                // to false when args is null.
                webView.clearCache(args != null && args.getBoolean(0));
                break;
            case COMMAND_CLEAR_HISTORY:
                webView.clearHistory();
                break;
        }
    }
    //endregion
}
