/*
 * Runs an optional redirect for a web component, driven by two page lifecycle messages. attach
 * stores the page's HandlerChain. On "initcomponent", if the page's data.redirectDelegate config
 * is enabled, the handler builds a request, starts a RedirectResolver and logs the attempt. On
 * "createcomponent", the created Fragment is wrapped in a RedirectCallback, which the resolver
 * later uses to show the fragment and log timing. The calls must come in order: attach, then
 * initcomponent, then createcomponent.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.tools.a;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RedirectComponentHandler implements Nameable, EventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1983950577325203599L);
    }

    /**
     * Set by attach. getRedirectConfig and buildRequestParams read its json and url, so handle
     * must not run before attach.
     */
    public HandlerChain pageInfo;
    /**
     * Created only by an enabled initcomponent and read by later createcomponent messages. It
     * stays null while the redirect is off.
     */
    public RedirectResolver redirector;

    @Override
    public void handle(JsBridgeMessage message, HandlerChain chain) {
        Object[] objArr = {message, chain};
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8653541)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8653541);
            return;
        }
        // Only the two names listed in getEventNames are acted on; any other name falls to default
        // and is ignored.
        switch (message.getName()) {
            case "initcomponent":
                //开关打开才发起redirect请求
                if (isRedirectEnabled()) {
                    a.d("进入302代理流程");
                    // Resolution starts immediately, before any callback exists; createcomponent
                    // attaches the callback afterwards.
                    redirector = new RedirectResolver(buildRequestParams(getRedirectConfig()));
                    redirector.resolve();
                    // The page url is logged as separate base and query fields via UrlUtils3. The
                    // third argument to a.m is null here, whereas both callbacks pass an elapsed
                    // time.
                    HashMap<String, String> params = new a.b()
                            .a("url", UrlUtils3.getBaseUrl(chain.url))
                            .a("query", UrlUtils3.getQuery(chain.url))
                            .c();
                    a.m("eh.page.redirect", params, null);
                }
                break;
            case "createcomponent":
                // A value that is not a Fragment, or a createcomponent without an earlier enabled
                // initcomponent, leaves the resolver without a callback.
                if (redirector != null && message.getValue() instanceof Fragment) {
                    RedirectCallback callback = new RedirectCallback(chain.activity, (Fragment) message.getValue(), chain.url);
                    redirector.setCallback(callback);
                }
                break;
            default:
                break;
        }
    }

    private JsonElement buildRequestParams(JsonElement config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        // In the request body, "data" holds the whole redirectDelegate config and "ua" holds the
        // web user agent. "url" holds the page url after buildAnalyzeUrl has appended its analysis
        // params.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10022197) ? (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10022197) : new JsonUtils2.JsonObjectBuilder().add("data", config).add("ua", new JsonPrimitive(EhWebFragment.getUserAgent2())).add("url", new JsonPrimitive(buildAnalyzeUrl(pageInfo.url))).build();
    }

    @Override
    public String name() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13565895) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13565895) : "redirectDelegate";
    }

    public boolean isRedirectEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        // The redirect is on unless "enabled" says otherwise, and the config is looked up twice. A
        // missing redirectDelegate gives false, {} gives true through the default, and {"enabled":
        // false} gives false.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14405897) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14405897)).booleanValue() : getRedirectConfig() != null && JsonUtils2.getBooleanOrDefault(JsonUtils2.getProperty(getRedirectConfig(), "enabled"), true).booleanValue();
    }

    private String buildAnalyzeUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8120687)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8120687);
        } else {
            return new WebViewDelegate2.AnalyzeParamsListener()
                    .appendAnalyzeParams(url);
        }
    }

    public JsonElement getRedirectConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        // Looks up pageInfo.json along the path data, then redirectDelegate; isRedirectEnabled
        // treats a null result as off.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1977768) ? (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1977768) : JsonUtils2.getNestedElement(pageInfo.json, "data", "redirectDelegate");
    }

    @Override
    public String[] getEventNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RedirectComponentHandler.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2775256) ? (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2775256) : new String[]{"initcomponent", "createcomponent"};
    }

    @Override
    public void attach(HandlerChain chain) {
        this.pageInfo = chain;
    }

    /**
     * Callback for one component: it holds the fragment to show and the page url it came from, and
     * times the redirect from the moment it is constructed.
     */
    static class RedirectCallback implements RedirectResolver.RedirectCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly so a pending redirect does not keep the Activity alive. Once the Activity is
         * collected, getFragmentHost returns null and the fragment is not shown.
         */
        public WeakReference<Activity> activityRef;
        public long startTime;
        public Fragment fragment;
        public String redirectFrom;

        public RedirectCallback(Activity activity, Fragment fragment, String redirectFrom) {
            Object[] objArr = {activity, fragment, redirectFrom};
            ChangeQuickRedirect changeQuickRedirect = RedirectCallback.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11540724)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11540724);
                return;
            }
            this.redirectFrom = redirectFrom;
            // The clock starts at createcomponent, not when resolve was called, so logged
            // durations cover only the time after the fragment was created.
            this.startTime = System.currentTimeMillis();
            this.fragment = fragment;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRedirect(String url) {
            Object[] objArr = {url};
            ChangeQuickRedirect changeQuickRedirect = RedirectCallback.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11566022)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11566022);
                return;
            }
            // Arguments for the fragment: the new url, a fully transparent progress colour, the
            // source page url and a flag marking this as a redirect load.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("progresscolor", "#00000000");
            bundle.putString("redirectFrom", redirectFrom);
            bundle.putBoolean("eh_redirect", true);
            if (this.fragment != null && this.getFragmentHost() != null) {
                this.fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the replace go through even after the Activity has
                // saved its state, where a plain commit would throw.
                this.getFragmentHost().beginTransaction().replace(R.id.eh_component_web_content, this.fragment).commitAllowingStateLoss();
            }
            // The event is logged even when the fragment could not be shown; "location" records
            // the target url.
            HashMap<String, String> eventParams = new a.b()
                    .a("url", UrlUtils3.getBaseUrl(redirectFrom))
                    .a("query", UrlUtils3.getQuery(redirectFrom))
                    .a("location", url).c();
            // The elapsed time is computed separately for the event and for the debug message, so
            // the two values can differ slightly.
            a.m("redirect.success", eventParams, System.currentTimeMillis() - startTime);
            a.d("302代理成功，耗时" + (System.currentTimeMillis() - startTime));
        }

        @Override
        public void onError(String errorTag) {
            Object[] objArr = {errorTag};
            ChangeQuickRedirect changeQuickRedirect = RedirectCallback.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7301672)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7301672);
                return;
            }
            // On error the fragment is still shown, but without new arguments, so it keeps
            // whatever arguments it was created with.
            if (this.fragment != null && this.getFragmentHost() != null) {
                this.getFragmentHost().beginTransaction().replace(R.id.eh_component_web_content, this.fragment).commitAllowingStateLoss();
            }
            HashMap<String, String> eventParams = new a.b()
                    .a("url", UrlUtils3.getBaseUrl(redirectFrom))
                    .a("query", UrlUtils3.getQuery(redirectFrom))
                    .a("error", errorTag).c();
            a.m("redirect.fail", eventParams, System.currentTimeMillis() - startTime);
            a.d("302代理失败，耗时" + (System.currentTimeMillis() - startTime));
        }

        private android.support.v4.app.FragmentManager getFragmentHost() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = RedirectCallback.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14096660)) {
                return (android.support.v4.app.FragmentManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14096660);
            }
            // Returns null when the Activity has been collected; otherwise ActivityHelper supplies
            // that Activity's FragmentManager.
            return activityRef.get() != null ? ActivityHelper.getFragmentManager(activityRef.get()) : null;
        }
    }

}
