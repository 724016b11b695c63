/*
 * Decides whether a web page opened through KNBWebCompat should be wrapped in an EH container, and
 * builds that container when it should. openPage calls openEhPage, which checks its arguments,
 * records the launch, reports the URL and checks that EhCoreStatus is initialized. buildEhModule
 * then derives a PerfSession from the URL and the title bar through createEhConfig and
 * createTitleBarOptions, and matchWhitelist decides whether to go on. On a match,
 * WeakBridgeRegistry creates a JsContainer whose content view replaces the caller's view;
 * otherwise the caller's view comes back. The onPageStart, onPageFinish and onActivityDestroy
 * hooks reach that container later in the page's life. Each static method first offers its
 * arguments to PatchProxy and returns the dispatched result when PatchProxy.isSupport is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.titans.widget.BaseTitleBar;
import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.EhServiceSwitch;
import com.sankuai.eh.component.service.tools.EhTools;
import com.sankuai.ehcore.EhCoreStatus;
import com.sankuai.meituan.android.knb.KNBWebCompat;

import java.util.Map;

public class EhPageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2861180662474209284L);
    }

    /**
     * Returns the view to show. The caller's view comes back untouched when any argument is
     * missing, when str is empty, or when EH core is not initialized. When buildEhModule builds a
     * container, its content view comes back. When anything throws, WeakBridgeRegistry.downgrade
     * is called on the web view and the caller's view comes back detached from its parent.
     */
    private static View openEhPage(Activity activity, View view, KNBWebCompat kNBWebCompat, String str, int i, ReadyCallback readyCallback) {
        Object[] objArr = {activity, view, kNBWebCompat, str, Integer.valueOf(i), readyCallback};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7127374)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7127374);
        }
        if (activity == null || view == null || kNBWebCompat == null || TextUtils.isEmpty(str)) {
            return view;
        }
        try {
            // The launch flag is true only when the intent carries a boolean extra "first" set to
            // true; a missing intent or extra gives false.
            PerfSession.markLaunch(activity.getIntent() != null && activity.getIntent().getBooleanExtra("first", false));
            // The URL is parsed twice, once for the part without the query and once for the query.
            // The page.open report goes out before the initialization check, so pages on an
            // uninitialized core are reported too.
            EhTools.report("page.open", new EhTools.MapBuilder().put("name", "page.open").put("url", UrlUtils3.getUrlWithoutQuery(UrlUtils3.parse(str))).put("query", UrlUtils3.getQuery(UrlUtils3.parse(str))).build());
            if (!EhCoreStatus.isInitialized()) {
                EhTools.log("ERROR！请在Application中调用EHCoreInit.init初始化EH");
                return view;
            }
            // Stage 2 is set before building, and buildEhModule moves it to 1 only when the
            // whitelist matches, so a page that is not taken over stays at 2.
            Dispatcher2.getInstance().setStage(2);
            return buildEhModule(activity, view, kNBWebCompat.getWebView(), str, i, createTitleBarOptions(activity, kNBWebCompat), readyCallback);
        } catch (Exception e) {
            EhTools.logException(e);
            WeakBridgeRegistry.downgrade(activity, kNBWebCompat.getWebView());
            NovaCodeLog.b(EhPageHelper.class, "catch meituan eh downgrade", e.getMessage());
            // Detaching the view lets the caller add it to another parent, since ViewGroup.addView
            // throws IllegalStateException for a child that already has a parent.
            return removeFromParent(view);
        }
    }

    /**
     * Builds the session from the raw URL string, which must be non-null because it is
     * dereferenced at once, and from non-null title bar options. scene always holds the full
     * string. pageId is the string itself for http(s) URLs and the url query parameter otherwise;
     * it stays unset, with preloaded true, when that parameter is empty or not hierarchical.
     */
    private static PerfSession createEhConfig(Context context, TitleBarOptions titleBarOptions, String str) {
        Object[] objArr = {context, titleBarOptions, str};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15467948)) {
            return (PerfSession) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15467948);
        }
        PerfSession perfSession = new PerfSession();
        perfSession.scene = str;
        // Any string starting with "http", https included, is its own page id.
        if (str.startsWith("http") || str.startsWith("https")) {
            perfSession.pageId = str;
        } else {
            String url = UrlUtils3.getQueryParameter(str, "url");
            // Example: a url value such as a mailto: string parses as opaque, so isHierarchical is
            // false. The session is then marked preloaded with no pageId, and matchWhitelist
            // rejects it.
            if (TextUtils.isEmpty(url) || !Uri.parse(url).isHierarchical()) {
                perfSession.preloaded = true;
            } else {
                perfSession.pageId = url;
            }
        }
        // ehJumpExtras is copied only when the context is an Activity with an intent; the stored
        // value is null when the extra is absent.
        if ((context instanceof Activity) && ((Activity) context).getIntent() != null) {
            perfSession.putExtra("ehJumpExtras", ((Activity) context).getIntent().getStringExtra("ehJumpExtras"));
        }
        if (titleBarOptions.isTitleBarHidden()) {
            perfSession.foreground = true;
        }
        // noeh=1 is stored as session data rather than as a flag, and matchWhitelist refuses any
        // session where this data is present.
        if ("1".equals(UrlUtils3.getQueryParameter(str, "noeh"))) {
            perfSession.putData("noeh", 1);
        }
        // errorCode receives the title bar height from createTitleBarOptions, which is 0 when no
        // BaseTitleBar was found.
        perfSession.errorCode = titleBarOptions.getTitleBarHeight();
        // Each flag below is true only when its query parameter is exactly "1" ("future" must be
        // "2"), except that foreground also stays true for a hidden title bar. An absent parameter
        // otherwise gives false.
        perfSession.hasRender = "1".equals(UrlUtils3.getQueryParameter(str, "ehwebview"));
        perfSession.foreground = perfSession.foreground || "1".equals(UrlUtils3.getQueryParameter(str, "notitlebar"));
        perfSession.timeout = "1".equals(UrlUtils3.getQueryParameter(str, "ehdebug"));
        perfSession.hasError = "1".equals(UrlUtils3.getQueryParameter(str, "ehautoshow"));
        perfSession.reported = "2".equals(UrlUtils3.getQueryParameter(str, "future"));
        // channel copies pageId, so it is null whenever pageId was not set.
        perfSession.channel = perfSession.pageId;
        return perfSession;
    }

    /**
     * The options keep their defaults, not hidden and height 0, unless the title bar host is a
     * BaseTitleBar.
     */
    private static TitleBarOptions createTitleBarOptions(Activity activity, KNBWebCompat kNBWebCompat) {
        Object[] objArr = {activity, kNBWebCompat};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14604281)) {
            return (TitleBarOptions) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14604281);
        }
        TitleBarOptions titleBarOptions = new TitleBarOptions();
        if (kNBWebCompat.getTitleBarHost() instanceof BaseTitleBar) {
            BaseTitleBar baseTitleBar = (BaseTitleBar) kNBWebCompat.getTitleBarHost();
            // Either GONE or INVISIBLE counts as hidden.
            if (baseTitleBar.getVisibility() == View.GONE || baseTitleBar.getVisibility() == View.INVISIBLE) {
                titleBarOptions.setTitleBarHidden(true);
            }
            // The layout height is read even when the bar is hidden and goes through
            // DisplayUtils.pxToDp with the activity. A height given as a LayoutParams constant
            // such as MATCH_PARENT is passed on as its negative value.
            titleBarOptions.setTitleBarHeight(DisplayUtils.pxToDp(activity, baseTitleBar.getLayoutParams().height));
        }
        return titleBarOptions;
    }

    /**
     * Returns false at once, without looking at ehwebview, unless every gate passes: the session
     * is not preloaded, its pageId is non-empty, it has no noeh data, EhServiceSwitch is enabled,
     * and HornConfigHandler2 does not exclude the page id. Past that gate, a whitelist element
     * matched on "url" decides. A match fills the session from its JSON and returns true; no match
     * returns hasRender, so ehwebview=1 alone still opens EH.
     */
    private static boolean matchWhitelist(PerfSession perfSession) {
        Object[] objArr = {perfSession};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5770651)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5770651)).booleanValue();
        }
        String str = perfSession.pageId;
        if (!perfSession.preloaded && !TextUtils.isEmpty(str) && perfSession.getData("noeh") == null && EhServiceSwitch.isEnabled() && !HornConfigHandler2.isExcluded(str)) {
            JsonElement element = UrlRuleMatcher.selectElement(HornConfigHandler2.getWhitelistConfig(), "url", str);
            if (element != null) {
                EhTools.logDetail("组件化白名单匹配生效", JsonUtils2.toJsonString(element));
                // These writes land in the same session that buildEhModule later hands to
                // WeakBridgeRegistry.create.
                Map<String, JsonElement> p = JsonUtils2.asMap(element);
                perfSession.jsonParams = p;
                perfSession.bizType = JsonUtils2.getString(p.get("url"), null);
                // priority is written only when "ab" is present, with Integer.MAX_VALUE passed to
                // JsonUtils2.getInt as the fallback.
                if (p.get("ab") != null) {
                    perfSession.priority = JsonUtils2.getInt(p.get("ab"), Integer.MAX_VALUE);
                }
                // autoshow can only turn hasError on; a false or missing value leaves the result
                // of the ehautoshow query in place.
                if (JsonUtils2.getBoolean(p.get("autoshow"), false)) {
                    perfSession.hasError = true;
                }
                return true;
            }
            return perfSession.hasRender;
        }
        return false;
    }

    /**
     * Forwards to the activity's container only while its session lacks "pageFinish"; that marker
     * is read here but not written here. Exceptions are logged and swallowed, so a failing
     * container never reaches the caller.
     */
    public static void onPageFinish(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14137052)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14137052);
            return;
        }
        try {
            JsContainer byActivity = WeakBridgeRegistry.getByActivity(activity);
            if (byActivity == null || byActivity.getSession().getData("pageFinish") != null) {
                return;
            }
            byActivity.onPageFinished();
        } catch (Exception e) {
            EhTools.logException(e);
        }
    }

    /**
     * Only delegates to onPageFinish after its own PatchProxy check.
     */
    @Deprecated
    public static void onPageFinishLegacy(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10262342)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10262342);
        } else {
            onPageFinish(activity);
        }
    }

    /**
     * Storing "pageStart" before calling onPageStarted makes later calls for the same session do
     * nothing, even if onPageStarted throws. Unlike onPageFinish, exceptions here reach the
     * caller.
     */
    public static void onPageStart(Activity activity, KNBWebCompat kNBWebCompat) {
        Object[] objArr = {activity, kNBWebCompat};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10649243)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10649243);
            return;
        }
        JsContainer byActivity = WeakBridgeRegistry.getByActivity(activity);
        if (byActivity != null && byActivity.getSession().getData("pageStart") == null) {
            byActivity.getSession().putData("pageStart", Boolean.TRUE);
            byActivity.onPageStarted();
        }
    }

    /**
     * The log line is written even for a null container. release runs before the container is
     * removed from WeakBridgeRegistry, so the registry still holds it while it releases.
     */
    public static void onActivityDestroy(JsContainer jsContainer) {
        Object[] objArr = {jsContainer};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4981060)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4981060);
            return;
        }
        EhTools.log("Activity 销毁，正在调用 EHCore.release");
        if (jsContainer != null) {
            jsContainer.release();
            WeakBridgeRegistry.remove(jsContainer);
        }
    }

    /**
     * Detaches the view only when its parent is a ViewGroup, and returns the same instance, null
     * included.
     */
    private static View removeFromParent(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2444213)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2444213);
        }
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    /**
     * Expects non-null context, titleBarOptions and str. On a whitelist miss, the caller's view
     * comes back and no container is created. On a match, the returned view is the container's
     * content view, not the one passed in.
     */
    private static View buildEhModule(Context context, View view, WebView webView, String str, int i, TitleBarOptions titleBarOptions, ReadyCallback readyCallback) {
        Object[] objArr = {context, view, webView, str, Integer.valueOf(i), titleBarOptions, readyCallback};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2116435)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2116435);
        }
        EhTools.logDetail("组件化环境检测，正在判断初始化环境...", "传入url：" + str);
        EhTools.log("当前页面：" + context.getClass().getName());
        PerfSession createEhConfig = createEhConfig(context, titleBarOptions, str);
        if (!matchWhitelist(createEhConfig)) {
            EhTools.log("拦截成功，检测为非EH环境，请检查配置是否生效!");
            return view;
        }
        EhTools.log("环境正常，正在构建EH模块...");
        Dispatcher2.getInstance().setStage(1);
        JsContainer create = WeakBridgeRegistry.create(context, view, webView, createEhConfig, i);
        // The callback runs after WeakBridgeRegistry.create returns but before start.
        if (readyCallback != null) {
            readyCallback.execute();
        }
        create.start();
        return create.getContentView();
    }

    public static View openPage(Activity activity, View view, KNBWebCompat kNBWebCompat, String str) {
        Object[] objArr = {activity, view, kNBWebCompat, str};
        ChangeQuickRedirect changeQuickRedirect = EhPageHelper.changeQuickRedirect;
        // Passes 104 as the int argument and no ReadyCallback, so the callback branch in
        // buildEhModule is never reached through this entry.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3488723) ? (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3488723) : openEhPage(activity, view, kNBWebCompat, str, 104, null);
    }

    /**
     * Run synchronously, at most once per built container, between container creation and start.
     */
    public interface ReadyCallback {
        void execute();
    }

    /**
     * Carries the bar state from createTitleBarOptions to createEhConfig; a fresh instance means a
     * visible bar of height 0.
     */
    private static class TitleBarOptions {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int titleBarHeight;
        public boolean titleBarHidden;

        public TitleBarOptions() {
        }

        public int getTitleBarHeight() {
            return this.titleBarHeight;
        }

        public boolean isTitleBarHidden() {
            return this.titleBarHidden;
        }

        public void setTitleBarHidden(boolean hidden) {
            this.titleBarHidden = hidden;
        }

        public void setTitleBarHeight(int i) {
            this.titleBarHeight = i;
        }
    }
}
