/*
 * Connects WebView client callbacks to the hosting container. Page lifecycle, errors, permission
 * prompts, titles, request interception and navigation decisions each arrive as a public method
 * and become load-stage reports, module calls or callbacks on the container's bridge. Interception
 * tries the request handler for main-frame requests, then a prefetched document, then the built-in
 * script URL, then offline packages; a null result lets the WebView fetch normally. Navigation
 * keeps URLs that pass the http scheme test inside the WebView after a security check, and hands
 * other schemes to an ACTION_VIEW intent. Most failures reach handleError, which picks an error
 * page or error view and notifies modules, listeners and the page-load monitor; the adapter and
 * view are injected by setters after construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.KnbRequestHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.mtwebkit.MTPermissionRequest;
import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KnbWebViewDelegate implements WebBridge {

    /**
     * Static, so one value is shared by every instance. Each PatchProxy.isSupport call below
     * passes it together with a per-method integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the context, loader (stage, value and error reports), bridge callback, modules,
     * navigation and page info that almost every method reads. It is never null-checked here, so
     * it must be set.
     */
    public KnbHost container;
    /**
     * Only handleOverrideUrl and getModule test this for null. Interception, loading, error
     * handling, page start and bridge creation all dereference it directly, so those paths need it
     * set.
     */
    public KnbModuleManager moduleHub;
    /**
     * Stays null until setWebViewAdapter runs, and most methods that use it check for null first.
     * get() returns the underlying View, which is used for toasts and focus.
     */
    public WebViewDelegate webViewAdapter;
    /**
     * Read only by handleError, to show the error view for MAIN_DOC_LOAD_ERROR. It is set through
     * setWebView.
     */
    public KnbWebView webView;

    /**
     * Built in the constructor. shouldInterceptRequest asks it first whether it serves main-frame
     * requests.
     */
    public KnbRequestHandler requestManager;
    /**
     * Set to true only in handleError for MAIN_DOC_LOAD_ERROR and never cleared in this class.
     * While it is true, canGoBack reports false.
     */
    public boolean mainDocFailed;
    /** The title the page last reported (onReceivedTitle). */
    public String pageTitle;

    static {
        // Runs once when the class loads, registering it with Paladin under a fixed id.
        Paladin.record(4796344133633191811L);
    }

    public KnbWebViewDelegate(KnbHost host, KnbModuleManager moduleManager) {
        // If PatchProxy reports a redirect for this method id, the redirected code runs and the
        // body below is skipped. Methods that return a value return whatever accessDispatch
        // produced.
        if (PatchProxy.isSupport(new Object[]{host, moduleManager}, this, changeQuickRedirect, 11334096)) {
            PatchProxy.accessDispatch(new Object[]{host, moduleManager}, this, changeQuickRedirect, 11334096);
            return;
        }
        mainDocFailed = false;
        container = host;
        moduleHub = moduleManager;

        // Created here, bound to the host, so it already exists when the first interception
        // callback arrives.
        requestManager = new KnbRequestHandler(container);
    }

    /**
     * 拦截加载Request
     * @param webViewDelegate  WebView
     * @param uri   Uri
     */
    private MTWebResourceResponse interceptUrl(WebViewDelegate webViewDelegate, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, uri}, this, changeQuickRedirect, 11031865)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{webViewDelegate, uri}, this, changeQuickRedirect, 11031865);
        }
        MTWebResourceResponse webResourceResponse = null;
        // A null uri produces a null response, so the WebView loads the resource itself rather
        // than failing.
        if (uri == null) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "shouldInterceptRequest url is null");
            return null;
        }

        KnbLog.b("knb_core", "KnbWebViewDelegate", "shouldInterceptRequest url: " + uri);

        // Raptor script
        if (uri.toString().startsWith("knb://raptor.js")) {
            webResourceResponse = RaptorLoaderResponses.createRaptorResponse();
        }

        // Offline logic
        if (webResourceResponse == null) {
            // The offline lookup also runs when the script helper returned null, so that case
            // falls through instead of stopping here.
            webResourceResponse = getOfflineResponse(uri);
        }
        // Null here means no interception.
        return webResourceResponse;
    }

    /**
     * Follows the shouldOverrideUrlLoading contract: true means this class handled or blocked the
     * navigation, false lets the WebView load it.
     */
    private boolean handleOverrideUrl(WebViewDelegate webViewDelegate, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, uri}, this, changeQuickRedirect, 14233094)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{webViewDelegate, uri}, this, changeQuickRedirect, 14233094);
        }
        // This stage is reported before the null check, so it appears even for navigations that
        // are then blocked.
        container.getLoader().reportLoadStage("knb.load.shouldOverrideUrlLoading");
        if (uri == null) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading url is null");
            return true;
        }
        // URLs that pass the http scheme test stay in the WebView; every other scheme goes to the
        // external-app path below.
        if (UriUtils.isHttpScheme(uri.getScheme())) {
            // With no module manager, the security check is skipped and the URL is allowed.
            if (moduleHub != null) {
                // A null result also counts as allowed; only an explicit disallow blocks.
                LoadResult loadResult = moduleHub.getUrlSecurityResult(uri);
                // A disallowed result always blocks. The toast is shown only when the result
                // carries an error, because the toast text comes from that error.
                if (loadResult != null && !loadResult.isAllowed()) {
                    // 禁止打开页面
                    String errorMsg = loadResult.getError() != null ? loadResult.getError().getErrorMessage() : null;
                    KnbLog.e("knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading checkResult is not allowed: " + errorMsg);
                    if (webViewAdapter != null && loadResult.getError() != null) {
                        ToastHelper2.showToast(webViewAdapter.get(), errorMsg);
                    }
                    return true;
                }
            }

            // Only allowed http URLs produce a monitoring record and the success stages.
            putMonitorParams(uri, container);
            container.getLoader().reportLoadStage("knb.load.check.url.success");
            container.getLoader().reportLoadStage("knb.load.shouldOverrideUrlLoading.allow");
            // Returning false lets the WebView perform the load itself.
            return false;
        }

        // Non-http schemes, for example app deep links, reach this point.
        container.getLoader().reportLoadStage("knb.load.openLink");
        // 调起外部
        if (moduleHub != null && !moduleHub.isUrlAllowed(uri)) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "outer uri forbidden:" + uri);
            if (webViewAdapter != null) {
                ToastHelper2.showToast(webViewAdapter.get(), "不允许打开外部地址");
            }
            return true;
        }
        KnbLog.j("knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading: handle with intent");
        try {
            // The intent is started from the container's context. If nothing can handle it, the
            // exception is caught below.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            container.getContext().startActivity(intent);
            // The lifecycle module hears about the launch only after startActivity returned
            // without throwing, and only if the module is a LifecycleModule.
            KnbModule lifecycleModule = container.getModule(KnbModuleType.KNB_LIFECYCLE);
            if (lifecycleModule instanceof LifecycleModule) {
                ((LifecycleModule) lifecycleModule).onStartActivity(intent);
            }
        } catch (Exception e) {
            KnbLog.f("knb_core", "KnbWebViewDelegate", "Failed to handle imeituan scheme", e);
            // A failed launch is logged and reported as OPEN_LINK_ERROR but never reaches
            // handleError, so no error page is shown.
            container.getLoader().reportError("openLinkError", KnbError.OPEN_LINK_ERROR);
        }
        // Always true for these schemes, so the WebView never tries to load them itself, even when
        // the launch failed.
        return true;
    }

    /**
     * Called at each page start. It installs a fresh ContainerLoadListener as the module manager's
     * config, replacing the previous one.
     */
    private void resetLoadState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6776979)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6776979);
            return;
        }
        ContainerLoadListener configModule = new ContainerLoadListener();
        moduleHub.setConfig(configModule);
    }

    /**
     * 上报监控参数
     */
    private void putMonitorParams(Uri uri, KnbHost containerApi) {
        // For a URL whose query contains knb_monitor_id=shop, the record is knbMonitorId=shop,
        // project=shop and url=the full URL. Without that parameter, or with it empty, only url is
        // sent.
        if (PatchProxy.isSupport(new Object[]{uri, containerApi}, this, changeQuickRedirect, 3447446)) {
            PatchProxy.accessDispatch(new Object[]{uri, containerApi}, this, changeQuickRedirect, 3447446);
            return;
        }
        // A null uri or null container sends nothing and does not report.
        if (uri == null || containerApi == null) return;

        String knbMonitorId = uri.getQueryParameter("knb_monitor_id");
        HashMap<String, Object> record = new HashMap<>();
        if (!TextUtils.isEmpty(knbMonitorId)) {
            record.put("knbMonitorId", knbMonitorId);
            record.put("project", knbMonitorId);
        }
        record.put("url", uri.toString());
        containerApi.getLoader().sendApiRequest(record);
    }

    /**
     * 获取离线包模块响应
     *
     * @param uri Uri
     * @return null if resources is not found in offline module
     */
    private MTWebResourceResponse getOfflineResponse(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 15616842)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 15616842);
        }
        // The result is cast to OfflineModule; an absent module gives null, which is handled just
        // below.
        OfflineModule offlineModule = (OfflineModule) moduleHub.getModule(KnbModuleType.KNB_OFFLINE);
        MTWebResourceResponse response = null;

        // Without an offline module, no offline interception happens.
        if (offlineModule == null) {
            KnbLog.n("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Offline module is null.");
            return null;
        }

        // A lookup that throws is logged and turned into null, so the request falls back to the
        // network.
        try {
            response = offlineModule.getOfflineWebResourceResponse(uri);
            if (response == null) {
                KnbLog.n("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Resource not found in offline module.");
            } else {
                KnbLog.b("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Successfully fetched resource.");
            }
        } catch (Exception e) {
            KnbLog.f("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Failed to fetch resource from offline module.", e);
            return null;
        }
        return response;
    }

    @Nullable
    private MTWebResourceResponse prefetchDocument(MTWebResourceRequest request) {
        // Applies only to main-frame requests and only when the prefetch module is a
        // DocPrefetchModule. The two stage reports bracket the lookup.
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 3949575)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 3949575);
        }
        // Subresource requests and null requests never use the prefetched document.
        if (request != null && request.isForMainFrame()) {
            try {
                KnbModule knbModule = container.getModule(KnbModuleType.KNB_PREFETCH_DOC);
                if(!(knbModule instanceof  DocPrefetchModule)){
                    return null;
                }
                DocPrefetchModule docPrefetchModule = (DocPrefetchModule)knbModule;
                container.getLoader().reportLoadStage("knb.load.docPrefetch.interceptor.start");
                // May be null, in which case shouldInterceptRequest falls through to interceptUrl.
                MTWebResourceResponse response = docPrefetchModule.getPrefetchedResponse();
                container.getLoader().reportLoadStage("knb.load.docPrefetch.interceptor.end");
                return response;
            } catch (Exception e) {
                // Exceptions are logged and turned into null, so loading continues without
                // prefetch.
                KnbLog.f("knb_core", "KnbWebViewDelegate", "prefetchDocument: 异常", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 错误回调
     */
    private void notifyErrorListener(KnbError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 6879631)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 6879631);
            return;
        }

        // Listeners are told only when the container currently has a bridge callback.
        PrefetchCallback2 bridgeCallback = container.getBridge();
        if (bridgeCallback != null) {
            bridgeCallback.onError(error);
        }
    }

    /**
     * The actual evaluation step, reached through evaluateJavascript via AsyncExecutor. If the
     * adapter is not set, the script is dropped and the callback never fires.
     */
    private void evaluateOnWebView(String js, MTValueCallback callback) {
        if (PatchProxy.isSupport(new Object[]{js, callback}, this, changeQuickRedirect, 16703161)) {
            PatchProxy.accessDispatch(new Object[]{js, callback}, this, changeQuickRedirect, 16703161);
            return;
        }

        if (webViewAdapter != null) {
            webViewAdapter.evaluateJavascript(js, callback);
        }
    }

    /**
     * 请求webview获取焦点
     */
    private void requestWebViewFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5463467)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5463467);
            return;
        }

        // Focus is requested only when the view exists and lacks focus. The log line reads focus
        // again afterwards to record whether the request took effect.
        View webView = webViewAdapter != null ? webViewAdapter.get() : null;
        if (webView != null && !webView.hasFocus()) {
            webView.requestFocusFromTouch();
            KnbLog.h(container, "knb_core", "KnbWebViewDelegate", "WebView焦点状态: " + (webView.hasFocus() ? "已获取焦点" : "未获取焦点"));
        }
    }

    private void loadUrlActually(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 16139499)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 16139499);
            return;
        }

        // With no adapter the load is dropped silently, and no error is reported.
        if (webViewAdapter != null) {
            KnbLog.h(container, "knb_core", "KnbWebViewDelegate", "loadUrlActually: " + url);
            // report KNB web view loadUrl too long
            if (url != null && url.length() >= 2000) {
                container.getLoader().reportValue("knb.load.loadUrl.tooLong", "knb_url_length", url.length());
            }
            webViewAdapter.loadUrl(url);
        }
    }

    /**
     * 权限请求处理
     * @param request   权限申请
     * @param approvedPermissions   申请权限
     * @param ok    是否允许
     * @param code  requestCode
     */
    private void onPermissionResult(MTPermissionRequest request, List approvedPermissions, boolean ok, int code) {
        // PatchProxy receives the boolean boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{request, approvedPermissions, Byte.valueOf(ok ? (byte) 1 : (byte) 0), Integer.valueOf(code)}, this, changeQuickRedirect, 15825220)) {
            PatchProxy.accessDispatch(new Object[]{request, approvedPermissions, Byte.valueOf(ok ? (byte) 1 : (byte) 0), Integer.valueOf(code)}, this, changeQuickRedirect, 15825220);
            return;
        }
        try {
            // A refused system prompt denies the whole web request. When granted, the app
            // permissions are mapped back to web resource names and only those are granted.
            if (!ok) {
                KnbLog.l(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, not granted");
                request.deny();
            } else {
                String[] resources = PermissionUtils2.toWebResources(approvedPermissions);
                KnbLog.h(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, permission request success: " + Arrays.toString(resources));
                request.grant(resources);
            }
        } catch (Exception exception) {
            // Exceptions from grant or deny are logged and not rethrown.
            KnbLog.d(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, request exception", exception);
        }
    }

    /**
     * webview 处理标题逻辑
     * @param webView   webview
     * @param originTitle   原始标题
     * @param callback  回调
     */
    private static void notifyTitleIfNeeded(WebViewDelegate webView, String originTitle, PrefetchCallback2 callback) {
        // Static, so PatchProxy receives null as the receiver.
        if (PatchProxy.isSupport(new Object[]{webView, originTitle, callback}, null, changeQuickRedirect, 13024481)) {
            PatchProxy.accessDispatch(new Object[]{webView, originTitle, callback}, null, changeQuickRedirect, 13024481);
            return;
        }
        // Example: a current URL ending in /abcdefghijklmnopqrstuvwxyz with that 26-letter title
        // is skipped. The same title at 20 characters or fewer would still be delivered, because
        // the length test is strictly greater than 20.
        String urlNow = webView.getUrl();
        // Skip long titles that are only part of the current url
        if (!TextUtils.isEmpty(urlNow) && !TextUtils.isEmpty(originTitle) && urlNow.contains(originTitle) && originTitle.length() > 20) {
            return;
        }
        // A title that passes the check is delivered through onSuccess only if a bridge callback
        // was captured.
        if (callback != null) {
            callback.onSuccess(originTitle);
        }
    }

    /**
     * 页面加载完成时调用，通知容器页面完成加载
     * @param webViewDelegate  WebView
     * @param currentUrl    当前Url
     */
    public void onPageFinished(WebViewDelegate webViewDelegate, String currentUrl) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, currentUrl}, this, changeQuickRedirect, 8413690)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, currentUrl}, this, changeQuickRedirect, 8413690);
            return;
        }
        KnbLog.j("knb_core", "KnbWebViewDelegate", "onPageFinished: " + currentUrl);
        // Page completion only logs and reports a stage here; the bridge is not called.
        container.getLoader().reportLoadStage("knb.load.onPageFinished");
    }

    /**
     * 页面开始加载时调用，通知容器页面进行加载
     * @param webViewDelegate  WebView
     * @param url   URL
     * @param favicon   favicon
     */
    public void onPageStarted(WebViewDelegate webViewDelegate, String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, url, favicon}, this, changeQuickRedirect, 1456420)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, url, favicon}, this, changeQuickRedirect, 1456420);
            return;
        }
        KnbLog.j("knb_core", "KnbWebViewDelegate", "onPageStarted: " + url);
        // The new listener is installed before the stage is reported, so each page start begins
        // with a fresh config.
        resetLoadState();
        container.getLoader().reportLoadStage("knb.load.onPageStarted");
    }

    /**
     * WebView要求获取系统权限或特殊资源权限时的回调
     * @param request   权限申请
     */
    public void onPermissionRequest(MTPermissionRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 1610139)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 1610139);
            return;
        }
        try {
            Context ctx = container.getContext();
            // The system permission prompt needs a live Activity. A non-Activity context, or one
            // that is finishing or destroyed, denies the request at once.
            if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed()) {
                KnbLog.h(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, activity is not alive");
                request.deny();
                return;
            }
            // A request with no resources is denied rather than forwarded.
            if (request == null || request.getResources() == null || request.getResources().length == 0) {
                KnbLog.l(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, request is null");
                request.deny();
                return;
            }
            KnbLog.h(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, resources: " + Arrays.toString(request.getResources()));
            // Web resources are filtered, then mapped to app permissions. If no resource maps to
            // an app permission, the list is empty and the request is denied below.
            List toPermissions = PermissionUtils2.toAppPermissions(PermissionUtils2.filterWebResources(request.getResources()));
            if (toPermissions.isEmpty()) {
                KnbLog.l(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, no privacy permissions to request, deny system permissions");
                request.deny();
                return;
            }
            // The web request stays unanswered until the callback fires, at which point
            // onPermissionResult answers it using the same toPermissions list.
            PermissionUtils2.requestPermissions((Activity) ctx, toPermissions, "YOUR_PRIVACY_TOKEN", true, (ok, code) -> {
                onPermissionResult(request, toPermissions, ok, code);
            });
        } catch (Exception exception) {
            // Exceptions are logged and not rethrown.
            KnbLog.d(container, "knb_core", "KnbWebViewDelegate", "onPermissionRequest", exception);
        }
    }

    /**
     * 页面加载进度变化时的回调，通知容器页面进度变换
     * @param webViewDelegate   WebView
     * @param progress  加载进度
     */
    public void onProgressChanged(WebViewDelegate webViewDelegate, int progress) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, Integer.valueOf(progress)}, this, changeQuickRedirect, 11826857)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, Integer.valueOf(progress)}, this, changeQuickRedirect, 11826857);
            return;
        }
        KnbLog.j("knb_core", "KnbWebViewDelegate", "onProgressChanged: " + progress);

        // Progress is forwarded unchanged, and only when a bridge callback exists.
        PrefetchCallback2 callback = container.getBridge();
        if (callback != null) {
            callback.onProgressChanged(progress);
        }
    }

    /**
     * 主文档加载错误回调
     * @param errorCode 错误码
     * @param description   错误描述
     * @param failingUrl    失败Url
     */
    public void onReceivedError(WebViewDelegate webViewDelegate, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, 1851849)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, 1851849);
            return;
        }
        KnbLog.e("knb_core", "KnbWebViewDelegate", "onReceivedError errorCode: " + errorCode + ", url:" + failingUrl);
        // An empty or null description is recorded as unknown, so the record always has both keys.
        HashMap<String, Object> record = new HashMap<>();
        record.put("system_error_code", errorCode);
        record.put("system_error_message", TextUtils.isEmpty(description) ? "unknown" : description);
        // The error is reported first. handleError then sets mainDocFailed and shows the error
        // view, because this error code skips the common error page.
        container.getLoader().reportErrorWithExtras("webViewNetworkError", KnbError.MAIN_DOC_LOAD_ERROR, record);
        handleError(KnbError.MAIN_DOC_LOAD_ERROR);
    }


    public void onReceivedResourceError(WebViewDelegate webViewDelegate, MTWebResourceRequest request, MTWebResourceError resourceError) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, request, resourceError}, this, changeQuickRedirect, 4695574)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, request, resourceError}, this, changeQuickRedirect, 4695574);
            return;
        }
        // Without a request, its URL or the error, nothing is reported.
        if (request == null || request.getUrl() == null || resourceError == null) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "onReceivedError request or error is null");
            return;
        }
        String description = TextUtils.isEmpty(resourceError.getDescription()) ? "unknown" : resourceError.getDescription().toString();
        // Main-frame failures are routed through onReceivedError, so they get the same report and
        // error view. Subresource failures are only reported as SUB_RESOURCE_LOAD_ERROR, and the
        // page stays as it is.
        if (request.isForMainFrame()) {
            onReceivedError(webViewDelegate, resourceError.getErrorCode(), description, request.getUrl().toString());
        } else {
            KnbLog.j("knb_core", "KnbWebViewDelegate", "subresource onReceivedError errorCode: " + resourceError.getErrorCode() + ", url:" + request.getUrl().toString() + "description: " + description);
            container.getLoader().reportError("webViewResourceError", KnbError.SUB_RESOURCE_LOAD_ERROR);
        }
    }

    /**
     * HTTP错误回调相关方法
     * @param resourceRequest   请求
     * @param errorResponse    错误响应
     */
    public void onReceivedHttpError(WebViewDelegate webViewDelegate, MTWebResourceRequest resourceRequest, MTWebResourceResponse errorResponse) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, resourceRequest, errorResponse}, this, changeQuickRedirect, 12125536)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, resourceRequest, errorResponse}, this, changeQuickRedirect, 12125536);
            return;
        }
        if (resourceRequest == null || errorResponse == null) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "onReceivedHttpError request or errorResponse is null");
            return;
        }
        KnbLog.j("knb_core", "KnbWebViewDelegate", "onReceivedHttpError statusCode: " + errorResponse.getStatusCode() + ", url:" + resourceRequest.getUrl() + ", isMainFrame:" + resourceRequest.isForMainFrame());
        // Only main-frame HTTP errors count as failures. For a 404 main document, the record holds
        // 404 and the reason phrase (or unknown), and handleError loads the common error page with
        // that error's code. Subresource HTTP errors are only logged.
        if (resourceRequest.isForMainFrame()) {
            Map<String, Object> errorRecord = new HashMap<>();
            errorRecord.put("system_error_code", errorResponse.getStatusCode());
            errorRecord.put("system_error_message", !TextUtils.isEmpty(errorResponse.getReasonPhrase()) ? errorResponse.getReasonPhrase() : "unknown");
            container.getLoader().reportErrorWithExtras("webViewNetworkError", KnbError.MAIN_DOC_HTTP_ERROR, errorRecord);
            handleError(KnbError.MAIN_DOC_HTTP_ERROR);
        }
    }

    /**
     * SSL错误回调
     * @param webViewDelegate  WebView
     * @param handler   SSL错误处理
     * @param error     错误
     */
    public void onReceivedSslError(WebViewDelegate webViewDelegate, MTSslErrorHandler handler, SslError error) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, handler, error}, this, changeQuickRedirect, 15403636)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, handler, error}, this, changeQuickRedirect, 15403636);
            return;
        }
        KnbLog.e("knb_core", "KnbWebViewDelegate", "onReceivedSslError: " + error);
        if (handler != null) {
            // The handler is always cancelled and never allowed to proceed, so the certificate
            // error stops the load.
            handler.cancel();
        }
        Map<String, Object> errorRecord = new HashMap<>();
        // When error is null the record stays empty, but the report and the error page still
        // happen.
        if (error != null) {
            errorRecord.put("system_error_code", error.getPrimaryError());
            errorRecord.put("system_error_message", !TextUtils.isEmpty(error.toString()) ? error.toString() : "unknown");
        }
        container.getLoader().reportErrorWithExtras("webViewNetworkError", KnbError.SSL_ERROR, errorRecord);
        // SSL_ERROR is not one of the two special codes, so handleError loads the common error
        // page.
        handleError(KnbError.SSL_ERROR);
    }

    /**
     * 接收标题
     */
    public void onReceivedTitle(WebViewDelegate webViewDelegate, String title) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, title}, this, changeQuickRedirect, 2435832)) {
            PatchProxy.accessDispatch(new Object[]{webViewDelegate, title}, this, changeQuickRedirect, 2435832);
            return;
        }
        KnbLog.j("knb_core", "KnbWebViewDelegate", "onReceivedTitle: " + title);
        // Stored at once, so getTitle returns the new title even before the title callback runs.
        pageTitle = title;

        // The bridge is captured now, so the title goes to the callback that was current when it
        // arrived.
        PrefetchCallback2 bridgeCallback = container.getBridge();
        String originTitle = title;
        // The title check and delivery are handed to AsyncExecutor rather than run inline.
        AsyncExecutor.execute(() -> {
            notifyTitleIfNeeded(webViewDelegate, originTitle, bridgeCallback);
        });
    }

    /**
     * Render进程退出时的回调，有页面容器时关闭页面
     * @param webViewDelegate  WebView
     * @param detail    detail
     */
    public boolean onRenderProcessGone(WebViewDelegate webViewDelegate, MTRenderProcessGoneDetail detail) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, detail}, this, changeQuickRedirect, 872771)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{webViewDelegate, detail}, this, changeQuickRedirect, 872771);
        }
        KnbLog.e("knb_core", "KnbWebViewDelegate", "onRenderProcessGone, didCrash: " + detail.didCrash());
        // The record holds only whether the render process crashed.
        Map<String, Object> errorRecord = new HashMap<>();
        errorRecord.put("didCrash", detail.didCrash());
        container.getLoader().reportErrorWithExtras("webViewTerminate", KnbError.CONTAINER_TERMINATE_ERROR, errorRecord);
        // With navigation available the page is closed. Otherwise modules get
        // CONTAINER_TERMINATE_ERROR directly, skipping handleError, its listeners and the monitor.
        KnbPageContainer bridgeExtension = container.getNavigation();
        if (bridgeExtension != null) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "onRenderProcessGone, closePage");
            bridgeExtension.closePage();
        } else {
            KnbLog.j("knb_core", "KnbWebViewDelegate", "bridgeExtension is null");
            moduleHub.onError(KnbError.CONTAINER_TERMINATE_ERROR);
        }
        // Returning true tells the WebView the app handled the gone renderer; on Android,
        // returning false would let the app process be killed.
        return true;
    }

    /**
     * 拦截加载Request
     * @param webViewDelegate  WebView
     * @param url   Url
     */
    @Nullable
    public MTWebResourceResponse interceptStringRequest(WebViewDelegate webViewDelegate, String url) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, url}, this, changeQuickRedirect, 4413077)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{webViewDelegate, url}, this, changeQuickRedirect, 4413077);
        }
        // The string is parsed with UriUtils.parseUri. This path skips the main-document handler
        // and prefetch, because no request object is available.
        return interceptUrl(webViewDelegate, UriUtils.parseUri(url));
    }

    /**
     * 拦截请求：主文档请求、预取文档、Raptor脚本及离线资源
     * @param webViewDelegate  WebView
     * @param request   请求
     */
    @Nullable
    public MTWebResourceResponse shouldInterceptRequest(WebViewDelegate webViewDelegate, MTWebResourceRequest request) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, request}, this, changeQuickRedirect, 9699061)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(new Object[]{webViewDelegate, request}, this, changeQuickRedirect, 9699061);
        }

        if (request == null) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "shouldInterceptRequest request is null");
            return null;
        }

        // For main-frame requests the handler's answer is returned even if it is null, so prefetch
        // and offline lookups are skipped whenever the handler claims interception.
        if (requestManager.shouldInterceptRequest() && request.isForMainFrame()) {
            return requestManager.getMainDocResponse(request);
        }

        // A prefetched document is tried before the script and offline lookups.
        MTWebResourceResponse response = prefetchDocument(request);
        if (response != null) {
            return response;
        }
        return interceptUrl(webViewDelegate, request.getUrl());
    }

    public boolean shouldOverrideUrlLoading(WebViewDelegate webViewDelegate, MTWebResourceRequest request) {
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, request}, this, changeQuickRedirect, 13404199)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{webViewDelegate, request}, this, changeQuickRedirect, 13404199);
        }
        // A null request blocks the navigation.
        if (request == null) {
            KnbLog.c(container, "knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading request is null");
            return true;
        }
        return handleOverrideUrl(webViewDelegate, request.getUrl());
    }

    /**
     * String-URL variant of the request one: a null or empty URL blocks the navigation.
     */
    public boolean shouldOverrideUrlLoading(WebViewDelegate webViewDelegate, String url) {
        if (TextUtils.isEmpty(url)) {
            KnbLog.c(container, "knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading url is null");
            return true;
        }
        // Uses Uri.parse directly, whereas handleOverrideUrlString goes through UriUtils.parseUri.
        return handleOverrideUrl(webViewDelegate, Uri.parse(url));
    }

    @Override
    public void evaluateJavascript(String script, MTValueCallback callback) {
        if (PatchProxy.isSupport(new Object[]{script, callback}, this, changeQuickRedirect, 10533355)) {
            PatchProxy.accessDispatch(new Object[]{script, callback}, this, changeQuickRedirect, 10533355);
            return;
        }
        // An empty or null script is dropped, and its callback is never called.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        // Evaluation is handed to AsyncExecutor rather than run inline.
        AsyncExecutor.execute(() -> {
            evaluateOnWebView(script, callback);
        });
    }

    @Override
    public String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10930306)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10930306);
        }
        // Null until an adapter is set.
        return webViewAdapter == null ? null : webViewAdapter.getUrl();
    }

    @Override
    public KnbModule getModule(KnbModuleType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 14895291)) {
            return (KnbModule) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 14895291);
        }
        // Returns null when the module manager is absent, instead of throwing.
        return moduleHub != null ? moduleHub.getModule(type) : null;
    }

    @Override
    public String getTitle() {
        // Null until the first onReceivedTitle call.
        return pageTitle;
    }

    @Override
    public void reload() {
        // Reloads the adapter's current URL through loadUrlAsync. This bypasses loadUrl's URL
        // check and its status-bar parameter, and does nothing while the URL is empty.
        if (webViewAdapter != null && !TextUtils.isEmpty(webViewAdapter.getUrl())) {
            loadUrlAsync(webViewAdapter.getUrl());
        }
    }

    @Override
    public void requestFocus() {
        // The request applies to the adapter's view and is skipped while either the adapter or the
        // view is missing.
        if (webViewAdapter != null && webViewAdapter.get() != null) {
            webViewAdapter.get().requestFocus();
        }
    }

    @Override
    public boolean canGoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9449681)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9449681);
        }
        // False after a main-document load failure, even if the WebView has history, so back
        // navigation is not offered inside the WebView.
        return webViewAdapter != null && !mainDocFailed && webViewAdapter.canGoBack();
    }

    public JsBridge createBridgeHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14630649)) {
            return (JsBridge) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14630649);
        }
        // Returns null unless the bridge module is a BridgeModule. Otherwise each call builds a
        // new JsBridge from that module's event registry and bridge host.
        JsBridge bridgeHost = null;
        KnbModule module = moduleHub.getModule(KnbModuleType.KNB_BRIDGE);
        if (module instanceof BridgeModule) {
            BridgeModule bridgeModule = ((BridgeModule) module);
            PluginBridge aggregationHub = bridgeModule.getBridgeHost();
            BridgeEventRegistry eventBridge = bridgeModule.getEventRegistry();
            bridgeHost = new JsBridge(eventBridge, aggregationHub);
        }
        return bridgeHost;
    }

    public void goBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5883242)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5883242);
            return;
        }
        // Ignored while no adapter is set.
        if (webViewAdapter != null) {
            webViewAdapter.goBack();
        }
    }

    /**
     * 处理错误：通用错误加载错误页，主文档加载失败时展示错误视图，并通知模块、回调及监控
     * @param error     错误码
     */
    public void handleError(KnbError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 10609658)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 10609658);
            return;
        }

        // A null error is ignored; loadUrl can pass a disallowed result whose error is null.
        if (error == null) {
            return;
        }
        // Any error other than the two special ones loads the bundled common error page with the
        // error code appended as a code query parameter. Formatting under a fixed locale keeps the
        // number independent of the device locale.
        if (error != KnbError.CONTAINER_TERMINATE_ERROR && error != KnbError.MAIN_DOC_LOAD_ERROR) {
            // for common error show error page
            loadUrlAsync(StringFormatUtil.getFormatStringForLocale(Locale.CHINA, "%s?%s=%d", "file:///android_res/raw/knb_error_common.html", "code", error.getErrorCode()));
        } else if (error == KnbError.MAIN_DOC_LOAD_ERROR) {
            // Only a main-document load failure sets mainDocFailed and shows the native error
            // view. CONTAINER_TERMINATE_ERROR does neither, and only the notifications below run
            // for it.
            mainDocFailed = true;
            webView.showError(error);
        }
        // Modules are told first, then the bridge listener, then the page-load monitor.
        moduleHub.onError(error);
        notifyErrorListener(error);
        reportError(error);
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 9948841)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 9948841);
            return;
        }
        // An empty or null URL is reported as INVALID_URI_ERROR. handleError then loads the common
        // error page for that code.
        if (TextUtils.isEmpty(url)) {
            container.getLoader().reportError("webViewLoadError", KnbError.INVALID_URI_ERROR);
            KnbLog.e("knb_core", "KnbWebViewDelegate", "loadUrl: url is empty");
            handleError(KnbError.INVALID_URI_ERROR);
            return;
        }
        // Uses the module manager's URL check; navigation in handleOverrideUrl uses its security
        // result instead. A null result counts as allowed.
        LoadResult result = moduleHub.getUrlCheckResult(Uri.parse(url));
        if (null != result && !result.isAllowed()) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "loadUrl: url is not allowed");
            handleError(result.getError());
            return;
        }
        container.getLoader().reportLoadStage("knb.load.check.url.success");


        // When the page info asks for it, the status-bar height is appended as a query parameter.
        // For a height of 72, the URL gains statusbar_height=72.
        if (container.getPageInfo().needStatusBarHeight()) {
            String statusBarHeight = String.valueOf(StatusBarUtils8.getStatusBarHeight(container.getContext()));
            url = Uri.parse(url).buildUpon().appendQueryParameter("statusbar_height", statusBarHeight).build().toString();
        }

        // All loads, including error pages and reloads, pass through loadUrlAsync.
        loadUrlAsync(url);
    }

    /**
     * 释放WebView
     */
    public void destroy2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10277109)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10277109);
            return;
        }
        // Only the adapter is destroyed; the reference to it is kept.
        if (webViewAdapter != null) {
            webViewAdapter.destroy();
        }
    }

    private void reportError(@NonNull KnbError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 2466644)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 2466644);
            return;
        }

        // Every error that reaches handleError is passed to the shared KnbRaptorManager instance
        // as a page-load failure for this container.
        KnbRaptorManager.getInstance().notifyPageLoadFailed(container, error);
    }

    /**
     * 加载URL，通过执行器调度实际的loadUrl
     * @param url   待加载的URL
     */
    private void loadUrlAsync(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 266814)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 266814);
            return;
        }

        // The real load happens in loadUrlActually, handed to AsyncExecutor rather than run
        // inline.
        AsyncExecutor.execute(() -> {
            loadUrlActually(url);
        });
    }

    public void setWebViewAdapter(WebViewDelegate webViewAdapter) {
        // Until this runs, loads, script evaluation, focus and back navigation are all skipped.
        this.webViewAdapter = webViewAdapter;
    }

    public void setWebView(KnbWebView webView){
        // handleError needs this set before a main-document load error arrives.
        this.webView = webView;
    }

    public Context getContext(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7944674)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7944674);
        }
        return container.getContext();
    }
    public boolean handleOverrideUrlString(WebViewDelegate webViewDelegate, String url){
        if (PatchProxy.isSupport(new Object[]{webViewDelegate, url}, this, changeQuickRedirect, 7385594)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{webViewDelegate, url}, this, changeQuickRedirect, 7385594);
        }
        // If UriUtils.parseUri yields null, handleOverrideUrl blocks the navigation.
        return handleOverrideUrl(webViewDelegate, UriUtils.parseUri(url));
    }

    @Override
    public void destroy(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5269009)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5269009);
            return;
        }
        AsyncExecutor.execute(this::requestWebViewFocus);
    }
}
