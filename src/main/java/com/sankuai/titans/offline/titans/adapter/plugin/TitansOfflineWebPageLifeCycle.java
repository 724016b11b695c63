/*
 * Serves WebView resource requests from offline packages known to OfflineCenter and reports each
 * lookup as a hit or miss. onWebShouldInterceptRequest checks the "webview" config switch, asks
 * getOfflineResponse for a response built from a matching OfflineRuleItem, then reports status 200
 * or 404 under that URL's report name. Main-frame requests are matched on the URL with query and
 * fragment removed by pureBasicURLString, while subresources are matched on the full URL. In debug
 * mode each main-frame request clears the shared debugItems list, each offline hit appends to it,
 * and onWebPageFinish hands the list to OfflineDebugDialog.
 */
package com.sankuai.titans.offline.titans.adapter.plugin;

import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.dianping.titans.offline.OfflineCenter;
import com.dianping.titans.offline.entity.OfflineRuleItem;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.config.Config;
import com.sankuai.titans.config.ConfigManager;
import com.sankuai.titans.config.Switch;
import com.sankuai.titans.offline.titans.adapter.plugin.debug.OfflineDebugDialog;
import com.sankuai.titans.offline.titans.adapter.plugin.debug.entity.OfflineDebugItem;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TitansOfflineWebPageLifeCycle extends WebPageLifeCycleAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write list because entries are added from intercept callbacks, which WebView can run
     * on background threads, while onWebPageFinish passes the same list to the dialog. It is
     * cleared, never replaced, so the dialog keeps seeing the current page's entries.
     */
    private List<OfflineDebugItem> debugItems;

    static {
        PaladinLoader.record("c26a411a91c830e0ea629a43c48833fd");
    }

    public TitansOfflineWebPageLifeCycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the patch runs instead and the
        // list is not created here; every method below opens with the same check.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "fa372d50b49c861540a6086ca4aa8a8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "fa372d50b49c861540a6086ca4aa8a8e");
            return;
        }
        this.debugItems = new CopyOnWriteArrayList<>();
    }

    @Override
    @RequiresApi
    public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext iTitansWebPageContext, WebResourceRequest webResourceRequest) {
        Object[] objArr = {iTitansWebPageContext, webResourceRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "fedd92756cd1543be6cc12482b6b77ae", 4611686018427387904L)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "fedd92756cd1543be6cc12482b6b77ae");
        }
        boolean isDebugMode = iTitansWebPageContext.getContainerContext().getTitansContext().getAppInfo().isDebugMode();
        // A main-frame request starts a new page, so the previous page's debug entries are dropped
        // before any of this page's hits are recorded.
        if (isDebugMode && webResourceRequest.isForMainFrame()) {
            this.debugItems.clear();
        }
        // A fresh Config is the fallback when none is stored. Offline serving is turned off only
        // when a switcher exists with usingOffline false; a null switcher keeps it on.
        Config config = ConfigManager.getConfig("webview", Config.class, new Config());
        Switch switcher = config.switcher;
        if (switcher != null && !switcher.usingOffline) {
            return null;
        }
        WebResourceResponse webResourceResponse = null;
        // Any exception during lookup leaves the response null, so the request goes to the network
        // and, if it has a report name, is reported as 404.
        try {
            webResourceResponse = getOfflineResponse(webResourceRequest, webResourceRequest.getUrl().toString(), isDebugMode);
        } catch (Exception e) {
            // no offline response on failure
        }
        // report 200 when served offline, 404 otherwise
        if (webResourceRequest.isForMainFrame()) {
            // The main frame's report name is looked up under the same stripped URL used for its
            // rule lookup, so a page loaded with a query string still reports under its base name.
            String offlineReportName = OfflineCenter.getInstance().getOfflineReportName(pureBasicURLString(Uri.parse(webResourceRequest.getUrl().toString())));
            // URLs without a report name are served or passed through without any status report.
            if (!TextUtils.isEmpty(offlineReportName)) {
                if (webResourceResponse != null) {
                    com.sankuai.meituan.bundle.service.util.ReportUtil.getInstance().reportStatus(offlineReportName, 200);
                } else {
                    com.sankuai.meituan.bundle.service.util.ReportUtil.getInstance().reportStatus(offlineReportName, 404);
                }
            }
        } else {
            String offlineReportName2 = OfflineCenter.getInstance().getOfflineReportName(webResourceRequest.getUrl().toString());
            if (!TextUtils.isEmpty(offlineReportName2)) {
                if (webResourceResponse != null) {
                    com.sankuai.meituan.bundle.service.util.ReportUtil.getInstance().reportStatus(offlineReportName2, 200);
                } else {
                    com.sankuai.meituan.bundle.service.util.ReportUtil.getInstance().reportStatus(offlineReportName2, 404);
                }
            }
        }
        return webResourceResponse;
    }

    @Override
    public void onWebPageFinish(ITitansWebPageContext iTitansWebPageContext) {
        Object[] objArr = {iTitansWebPageContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "ebc4e542be66a50e56511fbfb133a4ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "ebc4e542be66a50e56511fbfb133a4ae");
        } else if (iTitansWebPageContext.getContainerContext().getTitansContext().getAppInfo().isDebugMode()) {
            OfflineDebugDialog.setDebugItems(this.debugItems);
        }
    }

    @RequiresApi
    private WebResourceResponse getOfflineResponse(WebResourceRequest webResourceRequest, String url, boolean debugMode) throws Exception {
        Object[] objArr = {webResourceRequest, url, new Byte(debugMode ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "751f8b7715974c94510a376607fd61cc", 4611686018427387904L)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "751f8b7715974c94510a376607fd61cc");
        } else if (webResourceRequest == null || !"GET".equals(webResourceRequest.getMethod())) {
            return null;
        } else {
            String requestUrl = webResourceRequest.getUrl().toString();
            String requestBaseUrl = pureBasicURLString(Uri.parse(requestUrl));
            // With no URL to check, the request falls through to the network.
            if (TextUtils.isEmpty(url)) {
                if (webResourceRequest.isForMainFrame()) {
                    OfflineCenter.getInstance().getOfflineResouce(requestBaseUrl);
                }
                return null;
            }
            Uri parsedUri = Uri.parse(url);
            String baseUrl = pureBasicURLString(parsedUri);
            if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(baseUrl)) {
                return null;
            }
            // An offline=0 query parameter opts the URL out of offline serving.
            // Uri.getQueryParameter throws on opaque URIs, and the caller's catch turns that into
            // a miss.
            if ("0".equals(parsedUri.getQueryParameter("offline"))) {
                return null;
            }
            OfflineRuleItem offlineRuleItem;
            // Main frames ignore query and fragment when matching, so page and page?x=1 hit the
            // same rule; subresources must match the full URL including query.
            if (webResourceRequest.isForMainFrame()) {
                offlineRuleItem = OfflineCenter.getInstance().getOfflineResouce(requestBaseUrl);
            } else {
                offlineRuleItem = OfflineCenter.getInstance().getOfflineResouce(requestUrl);
            }
            // No matching rule means null, letting WebView fetch the resource itself.
            if (offlineRuleItem == null) {
                return null;
            }
            if (webResourceRequest.isForMainFrame()) {
                baseUrl.equals(requestBaseUrl);
            }
            if (debugMode) {
                // The debug entry records the stripped base when both URLs reduce to the same
                // base, and otherwise the full request URL.
                String debugUrl = baseUrl.equals(requestBaseUrl) ? baseUrl : requestUrl;
                OfflineDebugItem offlineDebugItem = new OfflineDebugItem();
                offlineDebugItem.url = debugUrl;
                offlineDebugItem.packageHash = offlineRuleItem.packageHash;
                offlineDebugItem.scope = offlineRuleItem.getProject();
                this.debugItems.add(offlineDebugItem);
            }
            // The six-argument constructor sets status 200 and reason "OK" along with the rule's
            // MIME type and headers. It needs API 21, hence the RequiresApi marks on this and the
            // intercept method.
            return new WebResourceResponse(offlineRuleItem.getMime(), "UTF-8", 200, "OK", offlineRuleItem.getHeaders(), offlineRuleItem.getResourcePath());
        }
    }

    private static String pureBasicURLString(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "250b91fba5a3ea8453bb7be9acfc2a31", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "250b91fba5a3ea8453bb7be9acfc2a31");
        } else if (uri == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            String scheme = uri.getScheme();
            if (scheme != null) {
                sb.append(scheme);
                sb.append(":");
            }
            // Opaque URIs have no authority or path, so the scheme-specific part is the only
            // content that can be kept.
            if (uri.isOpaque()) {
                sb.append(uri.getEncodedSchemeSpecificPart());
            } else {
                String encodedAuthority = uri.getEncodedAuthority();
                if (encodedAuthority != null) {
                    // The "//" separator is added only with an authority, so a hierarchical URI
                    // without one, such as a file path, comes out as "scheme:/path".
                    sb.append("//");
                    sb.append(encodedAuthority);
                }
                String encodedPath = uri.getEncodedPath();
                if (encodedPath != null) {
                    sb.append(encodedPath);
                }
            }
            return sb.toString();
        }
    }

    private void reportRequestLog(String str) {
    }
}
