/*
 * Wraps a SystemWebViewImpl in a FrameLayout and routes its callbacks to a KnbWebViewDelegate
 * bridge. The constructor's init builds the web view, installs the two inner callback classes,
 * applies fixed settings, exposes the bridge host to page scripts, adds the view full-size and
 * finally hands the bridge this layout and the web view. Load, error, interception and URL
 * callbacks reach the bridge through getBridge, each with a fixed result when the bridge is null.
 * JavaScript alert, before-unload and prompt dialogs are answered locally. showError reveals a
 * KnbErrorPage stacked over the web view, built up front or on first error depending on
 * ShareRemoteConfig.
 */
package com.meituan.android.knb.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.utils.UserAgentHelper;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.viewManager.KnbErrorPage;
import com.meituan.android.paladin.Paladin;
import com.meituan.mtwebkit.MTJsPromptResult;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.mtwebkit.MTPermissionRequest;
import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.fusion.internal.system.SystemWebViewImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AsyncExecutor;
import unnamed.KnbWebViewDelegate;
import unnamed.ShareRemoteConfig;
import unnamed.WebChromeClientAdapter;
import unnamed.WebViewCallback;
import unnamed.WebViewDelegate;
import unnamed.WebViewSettings;

/**
 * Built only in code from a context and a bridge; the lint suppression covers the absence of the
 * standard XML inflation constructors.
 */
@SuppressLint("ViewConstructor")
public class KnbWebView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(488172636954600604L);
    }
    /**
     * Read once in init; its lazyErrorPage flag is used there and again in showError, while
     * configureSettings and onPermissionRequest look up their own copy each time.
     */
    public ShareRemoteConfig config;
    /**
     * Assigned at the end of init, after the callback classes are installed, so every callback
     * checks it for null through getBridge before forwarding.
     */
    public KnbWebViewDelegate bridge;
    /**
     * Null until built: created in init when lazyErrorPage is off and the web view yielded a view,
     * otherwise by initErrorPage from showError.
     */
    public KnbErrorPage errorPage;

    /**
     * Like every method here, the constructor first asks PatchProxy whether a patch handles the
     * call; if so it dispatches to it and returns without running init.
     */
    public KnbWebView(@NonNull Context context, @NonNull KnbWebViewDelegate bridge) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, bridge}, this, changeQuickRedirect, 1481349)) {
            PatchProxy.accessDispatch(new Object[]{context, bridge}, this, changeQuickRedirect, 1481349);
            return;
        }
        init(context, bridge);
    }

    /**
     * Applies a fixed setup: network images blocked and image loading off, no wide viewport, file
     * access on, text zoom pinned at 100 with a minimum font size of 16, the shared user agent,
     * and zoom enabled. Overview mode, DOM storage and single-window mode are added only when
     * applyExtraSettings is set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void configureSettings(Context context, WebViewDelegate delegate) {
        if (PatchProxy.isSupport(new Object[]{context, delegate}, null, changeQuickRedirect, 2182914)) {
            PatchProxy.accessDispatch(new Object[]{context, delegate}, null, changeQuickRedirect, 2182914);
            return;
        }

        // Any null input, including settings returned as null below, ends the method with nothing
        // applied.
        if (context == null || delegate == null) return;
        WebViewSettings settings = delegate.getSettings();
        if (settings == null) {
            return;
        }
        settings.setBlockNetworkImage(true);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(true);
        settings.setLoadImages(false);
        settings.setTextZoom(100);
        settings.setMinFontSize(16);
        settings.setUserAgentString(UserAgentHelper.getUserAgent(context));
        settings.setZoomEnabled(true);
        // Looked up here rather than read from the config field, since this method is static and
        // receives only the context and delegate; a fresh ShareRemoteConfig is passed as the
        // default.
        ShareRemoteConfig config = KnbRemoteConfigManager.getInstance().getConfig(ShareRemoteConfig.class, new ShareRemoteConfig());
        if (config.applyExtraSettings) {
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportMultipleWindows(false);
        }
    }

    /**
     * Builds and wires the web view; must run once per instance, as it adds child views and
     * replaces the bridge's references each time.
     */
    private void init(Context context, KnbWebViewDelegate bridge) {
        if (PatchProxy.isSupport(new Object[]{context, bridge}, this, changeQuickRedirect, 9008685)) {
            PatchProxy.accessDispatch(new Object[]{context, bridge}, this, changeQuickRedirect, 9008685);
            return;
        }
        // Fetched before anything else so the error-page branch below and later showError calls
        // read the same object.
        config = KnbRemoteConfigManager.getInstance().getConfig(ShareRemoteConfig.class, new ShareRemoteConfig());
        WebViewDelegate mtSystemWebView = new SystemWebViewImpl(context);
        mtSystemWebView.setWebChromeClient(new WebChromeDelegate());
        mtSystemWebView.setWebViewClient(new WebClientDelegate());
        configureSettings(context, mtSystemWebView);
        // Makes the object from createBridgeHost reachable from page scripts under the name
        // KNBBridge, registered before the view is attached.
        mtSystemWebView.addJavascriptInterface(bridge.createBridgeHost(), "KNBBridge");
        // If get() yields null the layout stays empty and, in the eager branch, no error page is
        // created either, so showError then does nothing.
        View realView = mtSystemWebView.get();
        // With lazyErrorPage only the web view is added; otherwise a hidden KnbErrorPage follows
        // it, and as the later FrameLayout child it draws on top and covers the page once made
        // visible.
        if (config.lazyErrorPage) {
            if (realView != null)
                addView(realView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (realView != null) {
                addView(realView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                errorPage = new KnbErrorPage(getContext());
                errorPage.setVisibility(View.GONE);
                addView(errorPage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Until this assignment getBridge returns null and each callback takes its default result.
        this.bridge = bridge;
        // The bridge receives this layout first and the underlying web view second.
        bridge.setWebView(this);
        bridge.setWebViewAdapter(mtSystemWebView);
    }

    /**
     * Builds the same hidden, full-size error page as the eager branch of init; it must run at
     * most once, since each call adds another page and the field keeps only the last.
     */
    private void initErrorPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14534415)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14534415);
            return;
        }
        errorPage = new KnbErrorPage(getContext());
        errorPage.setVisibility(View.GONE);
        addView(errorPage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the given error on the error page and makes the page visible. With lazyErrorPage on
     * and no page yet, creation is handed to AsyncExecutor, and visibility changes only if
     * errorPage exists when the check below runs. With lazyErrorPage off and no web view view in
     * init, errorPage stays null and every call does nothing.
     */
    public void showError(KnbError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 14955123)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 14955123);
            return;
        }
        // the error page is created on demand when the config defers it
        if (config != null && config.lazyErrorPage && errorPage == null) {
            AsyncExecutor.execute(this::initErrorPage);
        }
        if (errorPage != null) {
            errorPage.showError(error);
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static accessor used by the inner classes; throws NullPointerException for a null view and
     * returns null until init has assigned the bridge.
     */
    public static KnbWebViewDelegate getBridge(KnbWebView view) {
        return view.bridge;
    }

    /**
     * Installed through setWebChromeClient in init; forwards page start and finish, load and
     * resource errors, SSL errors, request interception and URL overrides to the bridge, returning
     * false or null when there is none.
     */
    private class WebChromeDelegate extends WebViewCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WebChromeDelegate() {
            if (PatchProxy.isSupport(new Object[]{KnbWebView.this}, this, changeQuickRedirect, 9203702)) {
                PatchProxy.accessDispatch(new Object[]{KnbWebView.this}, this, changeQuickRedirect, 9203702);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebViewDelegate webView, MTRenderProcessGoneDetail detail) {
            if (PatchProxy.isSupport(new Object[]{webView, detail}, this, changeQuickRedirect, 9069791)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, detail}, this, changeQuickRedirect, 9069791);
            }
            // Without a bridge this reports false for the lost render process.
            if (KnbWebView.getBridge(KnbWebView.this) == null) {
                return false;
            }
            return KnbWebView.getBridge(KnbWebView.this).onRenderProcessGone(webView, detail);
        }

        @Override
        public void onPageFinished(WebViewDelegate webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, 13556425)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, 13556425);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onPageFinished(webView, url);
            }
        }

        @Override
        public void onPageStarted(WebViewDelegate webView, String url, Bitmap favicon) {
            if (PatchProxy.isSupport(new Object[]{webView, url, favicon}, this, changeQuickRedirect, 11146096)) {
                PatchProxy.accessDispatch(new Object[]{webView, url, favicon}, this, changeQuickRedirect, 11146096);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onPageStarted(webView, url, favicon);
            }

        }

        @Override
        public void onReceivedError(WebViewDelegate webView, int errorCode, String description, String failingUrl) {
            // The int code is boxed so it fits the Object array that PatchProxy takes.
            if (PatchProxy.isSupport(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, 8009036)) {
                PatchProxy.accessDispatch(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, 8009036);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onReceivedError(webView, errorCode, description, failingUrl);
            }
        }


        @Override
        public void onReceivedResourceError(WebViewDelegate webView, @NonNull MTWebResourceRequest request, @NonNull MTWebResourceError error) {
            if (PatchProxy.isSupport(new Object[]{webView, request, error}, this, changeQuickRedirect, 8072387)) {
                PatchProxy.accessDispatch(new Object[]{webView, request, error}, this, changeQuickRedirect, 8072387);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onReceivedResourceError(webView, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebViewDelegate webView, @NonNull MTWebResourceRequest request, @NonNull MTWebResourceResponse errorResponse) {
            if (PatchProxy.isSupport(new Object[]{webView, request, errorResponse}, this, changeQuickRedirect, 6699734)) {
                PatchProxy.accessDispatch(new Object[]{webView, request, errorResponse}, this, changeQuickRedirect, 6699734);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onReceivedHttpError(webView, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebViewDelegate webView, MTSslErrorHandler handler, SslError error) {
            if (PatchProxy.isSupport(new Object[]{webView, handler, error}, this, changeQuickRedirect, 10422773)) {
                PatchProxy.accessDispatch(new Object[]{webView, handler, error}, this, changeQuickRedirect, 10422773);
                return;
            }
            // The SSL handler is forwarded untouched; without a bridge nothing calls proceed or
            // cancel on it here.
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onReceivedSslError(webView, handler, error);
            }

        }

        @Override
        public MTWebResourceResponse shouldInterceptRequest(WebViewDelegate webView, @NonNull MTWebResourceRequest request) {
            if (PatchProxy.isSupport(new Object[]{webView, request}, this, changeQuickRedirect, 15646054)) {
                return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{webView, request}, this, changeQuickRedirect, 15646054);
            }
            // No bridge means no substitute response, so null is returned.
            if (KnbWebView.getBridge(KnbWebView.this) == null) {
                return null;

            }
            return KnbWebView.getBridge(KnbWebView.this).shouldInterceptRequest(webView, request);
        }

        /**
         * Same forwarding as shouldInterceptRequest, but keyed by a bare URL string instead of a
         * request object.
         */
        @Override
        public MTWebResourceResponse interceptStringRequest(WebViewDelegate webView, @NonNull String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, 16376024)) {
                return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, 16376024);
            }

            if (KnbWebView.getBridge(KnbWebView.this) == null) {
                return null;

            }
            return KnbWebView.getBridge(KnbWebView.this).interceptStringRequest(webView, url);
        }

        /**
         * Both overloads, one for a request object and one for a URL string, forward to the
         * matching bridge overload and default to false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebViewDelegate webView, MTWebResourceRequest request) {
            if (PatchProxy.isSupport(new Object[]{webView, request}, this, changeQuickRedirect, 11670630)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, request}, this, changeQuickRedirect, 11670630);
            }
            if (KnbWebView.getBridge(KnbWebView.this) == null) {
                return false;
            }
            return KnbWebView.getBridge(KnbWebView.this).shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebViewDelegate webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, 10050881)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, 10050881);
            }
            if (KnbWebView.getBridge(KnbWebView.this) == null) {
                return false;
            }
            return KnbWebView.getBridge(KnbWebView.this).shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Installed through setWebViewClient in init; supplies the default video poster, answers
     * JavaScript dialogs itself and forwards progress, titles and, when configured, permission
     * requests to the bridge.
     */
    private class WebClientDelegate extends WebChromeClientAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WebClientDelegate() {
            if (PatchProxy.isSupport(new Object[]{KnbWebView.this}, this, changeQuickRedirect, 1945740)) {
                PatchProxy.accessDispatch(new Object[]{KnbWebView.this}, this, changeQuickRedirect, 1945740);
            }
        }

        /**
         * Returns the superclass poster, or when that is null a 1x1 ARGB_8888 bitmap whose one
         * pixel is 0, fully transparent. If anything throws, the error is logged and whatever was
         * assigned so far is returned, which is null when the superclass call itself failed.
         */
        @Override
        public Bitmap getDefaultPoster() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7747706)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7747706);
            }
            Bitmap defaultVideoPoster = null;
            try {
                defaultVideoPoster = super.getDefaultPoster();
                if (defaultVideoPoster == null) {
                    KnbLog.warn("knb_core", "KnbWebView", "默认的视频封面为空");

                    defaultVideoPoster = Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
                }
            } catch (Throwable e) {
                KnbLog.error("knb_core", "KnbWebView", "获取默认视频封面失败", e);
            }
            return defaultVideoPoster;
        }

        /**
         * Alerts pass isAlert false to showDialog, so they get only the confirm button.
         */
        @Override
        public boolean onJsAlert(WebViewDelegate webView, String url, String message, MTJsResult jsResult) {
            if (PatchProxy.isSupport(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, 4819215)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, 4819215);
            }
            return showDialog(message, jsResult, false);
        }

        /**
         * Before-unload dialogs pass isAlert true, which adds a cancel button so the user can
         * answer either way.
         */
        @Override
        public boolean onJsBeforeUnload(WebViewDelegate webView, String url, String message, MTJsResult jsResult) {
            if (PatchProxy.isSupport(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, 13963916)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, 13963916);
            }
            return showDialog(message, jsResult, true);
        }

        /**
         * Shows a modal AlertDialog and ensures jsResult is resolved: the buttons call confirm or
         * cancel, a null bridge context cancels at once, and any exception while building or
         * showing, including a null bridge reaching getContext, is logged and cancels. Returns
         * true on every path.
         */
        private boolean showDialog(String message, final MTJsResult jsResult, boolean isAlert) {
            if (PatchProxy.isSupport(new Object[]{message, jsResult, new Byte(isAlert ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3823088)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{message, jsResult, new Byte(isAlert ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3823088);
            }
            try {
                Context context = KnbWebView.getBridge(KnbWebView.this).getContext();
                if (context == null) {
                    jsResult.cancel();
                    return true;
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage(message);
                // setCancelable(false) stops the back key and outside touches from dismissing the
                // dialog, so the page's dialog is answered only through a button.
                dialog.setPositiveButton(R.string.knb_dialog_confirm, (dialog1, which) -> onConfirm(jsResult, dialog1, which))
                        .setCancelable(false);
                if (isAlert) {
                    dialog.setNegativeButton(R.string.knb_dialog_cancel, (dialog12, which) -> onCancel(jsResult, dialog12, which));
                }
                dialog.show();
            } catch (Exception e) {
                KnbLog.error("knb_core",
                        "KnbWebView",
                        "showDialog failed",
                        e);
                jsResult.cancel();
            }
            return true;
        }

        /**
         * Static, so the patch check passes null in place of an instance; the dialog and which
         * arguments are not used.
         */
        private static void onConfirm(MTJsResult jsResult, DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{jsResult, dialog, new Integer(which)}, null, changeQuickRedirect, 5381096)) {
                PatchProxy.accessDispatch(new Object[]{jsResult, dialog, new Integer(which)}, null, changeQuickRedirect, 5381096);
                return;
            }
            jsResult.confirm();
        }

        private static void onCancel(MTJsResult jsResult, DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{jsResult, dialog, new Integer(which)}, null, changeQuickRedirect, 1956755)) {
                PatchProxy.accessDispatch(new Object[]{jsResult, dialog, new Integer(which)}, null, changeQuickRedirect, 1956755);
                return;
            }
            jsResult.cancel();
        }

        /**
         * Progress values are passed on unchanged; nothing happens without a bridge.
         */
        @Override
        public void onProgressChanged(WebViewDelegate webView, int newProgress) {
            if (PatchProxy.isSupport(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, 6580150)) {
                PatchProxy.accessDispatch(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, 6580150);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onProgressChanged(webView, newProgress);
            }
        }

        /**
         * The title is forwarded as received; without a bridge it is dropped.
         */
        @Override
        public void onReceivedTitle(WebViewDelegate webView, String title) {
            if (PatchProxy.isSupport(new Object[]{webView, title}, this, changeQuickRedirect, 5349615)) {
                PatchProxy.accessDispatch(new Object[]{webView, title}, this, changeQuickRedirect, 5349615);
                return;
            }
            if (KnbWebView.getBridge(KnbWebView.this) != null) {
                KnbWebView.getBridge(KnbWebView.this).onReceivedTitle(webView, title);
            }

        }

        /**
         * Neither message2 nor the bridge is consulted: the prompt is logged at debug level and
         * cancelled, and true is returned, so no text value reaches the page.
         */
        @Override
        public boolean onJsPrompt(WebViewDelegate webView,
                                  String url,
                                  String message,
                                  String message2,
                                  MTJsPromptResult jsResult) {
            if (PatchProxy.isSupport(new Object[]{webView, url, message, message2, jsResult}, this, changeQuickRedirect, 24011)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, message2, jsResult}, this, changeQuickRedirect, 24011);
            }
            // 当前不支持onJsPrompt
            KnbLog.debug("knb_core",
                    "KnbWebView",
                    "暂不支持onJsPrompt: " + message);
            jsResult.cancel();
            return true;
        }

        /**
         * Looks the config up anew for each request instead of using the field from init. When
         * handlePermissionRequest is set the request goes to the bridge, and nothing is done with
         * it if there is none; otherwise the superclass default handles it.
         */
        @Override
        public void onPermissionRequest(MTPermissionRequest request) {
            if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 9757307)) {
                PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 9757307);
                return;
            }
            ShareRemoteConfig config = KnbRemoteConfigManager.getInstance().getConfig(ShareRemoteConfig.class, new ShareRemoteConfig());
            if (config.handlePermissionRequest) {
                if (KnbWebView.getBridge(KnbWebView.this) != null) {
                    KnbWebView.getBridge(KnbWebView.this).onPermissionRequest(request);
                }
            } else {
                super.onPermissionRequest(request);
            }

        }
    }
}
