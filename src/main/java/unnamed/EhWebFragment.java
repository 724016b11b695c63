/*
 * Runs one web page inside a WebView container and keeps the shared pageContext in step with the
 * page's lifecycle. onAttach does most of the setup. It first resets pageContext for a redirect or
 * rewrite, then attaches the fixed plugins, loads the page config (by activity, else by URL) into
 * pageContext, attaches the handlers that config lists, and dispatches "onpagecreate". onCreate
 * links the WebView and pageContext to each other, onCreateView stores the container and
 * dispatches "onviewcreate", onPageFinished2 dispatches "onpagefinished", and onDestroy removes
 * the page from the lifecycle manager. The notitlebar value that onCreateView reads is only filled
 * by onAttach, so it has an effect only if onAttach has already run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dianping.titansadapter.TitansWebManager;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.EHServiceLocator;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sankuai.eh.component.service.tools.EHLifecycleManager;
import com.sankuai.meituan.android.knb.KNBWebCompat;

public class EhWebFragment extends WebViewDelegate2 {

    static {
        com.meituan.android.paladin.a.c(8596547196881427446L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * State shared with every attached handler: URL, config JSON, extras, values, WebView and
     * container. It is set only in the constructor, and the same object is cleared and reused on
     * redirect or rewrite.
     */
    public HandlerChain pageContext;

    public EhWebFragment(KNBWebCompat webCompat, HandlerChain pageContext) {
        super(webCompat);
        Object[] objArr = {webCompat, pageContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is registered for this constructor, the patch runs instead of the
        // body, and pageContext is not assigned here; every method below uses the same patch
        // check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16525994)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16525994);
        } else {
            this.pageContext = pageContext;
        }
    }

    /**
     * Reuses pageContext for a redirected or rewritten page. The context and its stored config are
     * wiped, and only the URL from savedState is kept. The URL is written after clearValues() and
     * clearHandlers(), so they cannot drop it.
     */
    private void restoreRedirectUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8210090)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8210090);
            return;
        }
        pageContext.clearValues();
        pageContext.clearHandlers();
        // loadPageConfig tries the activity's stored config first and looks the config up by URL
        // only when that lookup returns null.
        EHConfigDatabase.clearConfig(pageContext.activity);
        pageContext.url = savedState.getString("url");
        pageContext.putExtra("url", savedState.getString("url"));
    }

    /**
     * The console and dynamic update handlers are always attached. The debug tool is attached only
     * while the "ehdebug" flag is set or the URL query sets "ehdebug" to "1".
     */
    private void registerPlugins() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14311657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14311657);
            return;
        }
        HandlerRegistry3.attachHandler(new ConsolePlugin(), pageContext);
        HandlerRegistry3.attachHandler(new DynamicUpdateComponent(), pageContext);
        // registerPlugins runs before loadPageConfig in onAttach, so the "ehdebug" value that
        // fillPageParams sets is not there yet on the first pass; the URL query check covers that
        // case.
        if (pageContext.getValue("ehdebug", Boolean.FALSE).booleanValue() || "1".equals(UrlUtils3.getQueryParameter(pageContext.url, "ehdebug"))) {
            HandlerRegistry3.attachHandler(new DebugToolPlugin(), pageContext);
        }
    }

    /**
     * Copies URL parts and values from the page config into pageContext. When called from
     * loadPageConfig, jsonElement is the same object as pageContext.json.
     */
    private void fillPageParams(JsonElement jsonElement) {
        Object[] objArr = {jsonElement};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10857542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10857542);
            return;
        }
        // Overwrites the full "url" extra that restoreRedirectUrl may have put, keeping only the
        // base URL, while the query part goes to its own extra.
        pageContext.putExtra("url", UrlUtils3.getBaseUrl(pageContext.url));
        pageContext.putExtra("query", UrlUtils3.getQuery(pageContext.url));
        // Search params are built from the page URL plus the "data" element of pageContext.json.
        pageContext.putExtra("searchParams", UrlUtils3.appendSearchParams(pageContext.url, JsonUtils2.getElement(pageContext.json, "data")));
        pageContext.putExtra("from", EHLifecycleManager.getInstance().getCurrentPage());
        // A new random 5-character id is made on every call, so each attach gives the page a new
        // "ehid".
        pageContext.putExtra("ehid", RandomUtils.randomString(5));
        pageContext.putExtra("pattern", JsonUtils2.getString(jsonElement, "pattern"));
        // Missing flags default to false and missing keys to "unknown". For example,
        // {"key":"s","data":{"notitlebar":true}} gives autoshow false, notitlebar true, scopeKey
        // "s" and pageKey "unknown".
        pageContext.putValue("autoshow", JsonUtils2.getBoolean(JsonUtils2.getPath(jsonElement, "data", "autoshow"), false));
        pageContext.putValue("notitlebar", JsonUtils2.getBoolean(JsonUtils2.getPath(jsonElement, "data", "notitlebar"), false));
        pageContext.putValue("scopeKey", JsonUtils2.getStringOrDefault(JsonUtils2.getElement(jsonElement, "key"), "unknown"));
        pageContext.putValue("pageKey", JsonUtils2.getStringOrDefault(JsonUtils2.getPath(jsonElement, "data", "key"), "unknown"));
        // Only ever sets the value to true, so a debug flag already set in pageContext stays on
        // when the query lacks it.
        if ("1".equals(UrlUtils3.getQueryParameter(pageContext.url, "ehdebug"))) {
            pageContext.putValue("ehdebug", Boolean.TRUE);
        }
    }

    /**
     * Picks the page config and stores it in pageContext.json, even when it is null. Params are
     * filled and config modules loaded only for a non-null config, but the list of attached
     * handlers is logged in either case.
     */
    private void loadPageConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9921868)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9921868);
            return;
        }
        JsonElement config = EHConfigDatabase.getConfig(pageContext.activity);
        HandlerChain handlerChain = pageContext;
        if (config == null) {
            config = EHConfigDatabase.getConfigByUrl(handlerChain.url);
        }
        // Assigning null here as well replaces any JSON left from an earlier config on the reused
        // context.
        handlerChain.json = config;
        JsonElement jsonElement = pageContext.json;
        if (jsonElement != null) {
            fillPageParams(jsonElement);
            loadUseModules();
        }
        com.sankuai.eh.component.service.tools.a.d("容器自定义插件: " + pageContext.describeHandlers());
    }

    private void loadUseModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16770292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16770292);
            return;
        }
        // Attaches the handlers named in the data.use array of the config.
        HandlerRegistry3.loadHandlers(JsonUtils2.asArray(JsonUtils2.getPath(pageContext.json, "data", "use")), pageContext);
        JsonElement path = JsonUtils2.getPath(pageContext.json, "data", "ux", "useEHTrans");
        // TransPlugin is attached only when data.ux.useEHTrans exists and reads as true.
        if (path != null && JsonUtils2.getBoolean(path, false)) {
            HandlerRegistry3.attachHandler(new TransPlugin(), pageContext);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6813666)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6813666);
            return;
        }
        super.onCreate(bundle);
        // With no WebView, nothing is linked. Otherwise the WebView's tag holds pageContext, so
        // code that has only the WebView can reach the context.
        if (this.webCompat.getWebView() != null) {
            pageContext.webView = this.webCompat.getWebView();
            this.webCompat.getWebView().setTag(pageContext);
        }
    }

    @Override
    public void onAttach(Context context, Bundle bundle) {
        Object[] objArr = {context, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15862989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15862989);
            return;
        }
        super.onAttach(context, bundle);
        // A redirect is marked by the "eh_redirect" flag, and its source is kept as the
        // "redirectFrom" extra after the context reset.
        if (bundle != null && bundle.getBoolean("eh_redirect")) {
            restoreRedirectUrl();
            pageContext.putExtra("redirectFrom", bundle.getString("redirectFrom"));
        }
        // A rewrite is marked by a non-empty "eh_rewrite" string, which is also its source. When
        // both markers are set, restoreRedirectUrl runs twice.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("eh_rewrite"))) {
            restoreRedirectUrl();
            pageContext.putExtra("rewriteFrom", bundle.getString("eh_rewrite"));
        }
        registerPlugins();
        loadPageConfig();
        // Dispatched last, after the fixed plugins and the config's handlers are attached, so each
        // of them receives "onpagecreate".
        HandlerRegistry3.dispatch(new JsBridgeMessage.JsBridgeMessageBuilder().setName("onpagecreate").build(), pageContext);
    }

    @Override
    public void onPageFinished2(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8320155)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8320155);
            return;
        }
        super.onPageFinished2(str);
        // The "load" extra is set before the dispatch, so handlers reacting to "onpagefinished"
        // already see it.
        pageContext.putExtra("load", Boolean.TRUE);
        HandlerRegistry3.dispatch(new JsBridgeMessage.JsBridgeMessageBuilder().setName("onpagefinished").build(), pageContext);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Object[] objArr = {layoutInflater, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 629193)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 629193);
        }
        View onCreateView = super.onCreateView(layoutInflater, viewGroup);
        // Assumes the parent's view is a ViewGroup; any other view type throws ClassCastException
        // here.
        pageContext.container = (ViewGroup) onCreateView;
        // Reads the value that fillPageParams set from data.notitlebar, defaulting to false when
        // it was never set.
        if (pageContext.getValue("notitlebar", Boolean.FALSE).booleanValue()) {
            this.webCompat.getWebSettings().invisibleTitleBar();
        }
        HandlerRegistry3.dispatch(new JsBridgeMessage.JsBridgeMessageBuilder().setName("onviewcreate").build(), pageContext);
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5082998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5082998);
            return;
        }
        super.onDestroy();
        // Unregisters the page by the id that pageContext reports.
        EHLifecycleManager.getInstance().removePage(pageContext.getPageId());
    }

    public static String getUserAgent2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4549584)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4549584);
        }
        // Static and free of page state. The result has the form "EHC/1.7.0 <Titans UA>
        // HostApp/<channel>".
        return "EHC/1.7.0 " + TitansWebManager.ua() + " HostApp/" + EHServiceLocator.getInstance().getChannel();
    }

    @Override
    public void onUpdateVisitedHistory(WebView webView, String str, boolean z) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        Object[] objArr = {webView, str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12985129)) {
            super.onUpdateVisitedHistory(webView, str, z);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12985129);
        }
    }

    @Override
    public void onPageStarted2(String str, Bitmap bitmap) {
        Object[] objArr = {str, bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10444169)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10444169);
        } else {
            super.onPageStarted2(str, bitmap);
        }
    }

    @Override
    public void onReceivedError2(int i, String str, String str2) {
        Object[] objArr = {new Integer(i), str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5343074)) {
            super.onReceivedError2(i, str, str2);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5343074);
        }
    }

    @Override
    public void onReceivedSslError2(SslErrorHandler sslErrorHandler, SslError sslError) {
        Object[] objArr = {sslErrorHandler, sslError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10369225)) {
            super.onReceivedSslError2(sslErrorHandler, sslError);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10369225);
        }
    }

    @Override
    public boolean shouldOverrideUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the patch's result when a patch is registered, else the parent's decision.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4727091) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4727091)).booleanValue() : super.shouldOverrideUrl(str);
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8808932)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8808932);
        } else {
            super.onBackPressed();
        }
    }
}
