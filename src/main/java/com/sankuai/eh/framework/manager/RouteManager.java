/*
 * Decides whether an incoming Intent's data URI should be taken over by this routing layer, and
 * rewrites such URIs onto one internal route. handleIntent logs the address and checks a global
 * switch. For a web address, it then looks up the page config of the inner "url" query parameter
 * and matches its "data" conditions. resolveUri separately sorts the URI into web, MRN or MMP by
 * prefix, tags the Intent with a "_eh_router_" extra and replaces the scheme, authority and path.
 * Both entry points read their settings from ServiceConfig and ConfigStore.
 */
package com.sankuai.eh.framework.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.ServiceConfig;
import com.sankuai.eh.component.service.database.ConfigStore;
import com.sankuai.eh.component.service.tools.Analytics;
import com.sankuai.eh.component.service.utils.FragmentUtils;
import com.sankuai.eh.component.service.utils.JsonUtils;
import com.sankuai.eh.component.service.utils.UrlUtils;

public class RouteManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a7a60f05e7dc2d5256b1a060090df33d");
    }

    /**
     * Returns true only when the data is a web address whose page config matches. A null Intent or
     * missing data gives false.
     */
    public static boolean handleIntent(Context context, Intent intent) {
        Object[] os = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        // When a patch is installed for this method, PatchProxy runs it and its result replaces
        // the body below; the same guard opens every method in this class.
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "49c35d84cfcfc4f3a51dcd3375d2cf71",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "49c35d84cfcfc4f3a51dcd3375d2cf71");
        }
        if (intent != null && intent.getData() != null) {
            Analytics.log("传入地址——" + intent.getDataString());
            // The switch is checked after logging, so every incoming address is logged even while
            // routing is turned off.
            if (!isEnabled()) {
                return false;
            }
            // Non-null here because getData() was non-null above.
            String dataString = intent.getDataString();
            if (isWebUrl(dataString)) {
                return handleUrl(context, dataString);
            } else {
                // MRN and MMP addresses are recognized but not handled here
                if (dataString.startsWith(ServiceConfig.getInstance().getMrnPrefix())) {

                } else if (dataString.startsWith(ServiceConfig.getInstance().getMmpPrefix())) {

                }
            }

        }

        return false;
    }

    /**
     * The page key is the "url" query parameter of the outer address, not the address itself; for
     * example, for prefix?url=X the config lookup uses X.
     */
    private static boolean handleUrl(Context context, String url) {
        Object[] os = {context, url};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "beaadac6f1c530236b14db76d40b0aff",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "beaadac6f1c530236b14db76d40b0aff");
        }
        String uri = UrlUtils.getQueryParameter(url, "url");
        // Setting noehc=1 on the inner address opts that page out before any config is read.
        if (isNoEhcUrl(uri)) {
            return false;
        }
        // A page with no config entry is never taken over.
        JsonElement fragment = ConfigStore.getPageConfig(uri);
        if (fragment != null) {
            // Only the "data" child of the page config is matched, so the page's conditions must
            // sit under that key.
            JsonElement dataElement = JsonUtils.getByPath(fragment, new String[]{"data"});
            return FragmentUtils.isMatched(dataElement);
        }
        return false;
    }


    /**
     * Requires the Intent and its data to be non-null. It does not consult the global switch or
     * the page config. A URI matching none of the three prefixes is returned unchanged.
     */
    public static Uri resolveUri(Intent intent) {
        Object[] os = {intent};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "c896f8a3c41659ea531ddc57910de8a9",
                4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "c896f8a3c41659ea531ddc57910de8a9");
        }
        Uri uri = intent.getData();
        // Web is tested first, so an address that also starts with the MRN or MMP prefix is routed
        // as web.
        if (isWebUrl(uri.toString())) {
            uri = buildWebRouteUri(intent);
        } else if (intent.getDataString().startsWith(ServiceConfig.getInstance().getMrnPrefix())) {
            uri = buildMrnRouteUri(intent);
        } else if (intent.getDataString().startsWith(ServiceConfig.getInstance().getMmpPrefix())) {
            uri = buildMmpRouteUri(intent);
        }
        return uri;
    }

    private static Uri buildWebRouteUri(Intent intent) {
        Object[] os = {intent};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "d939c3a83370a628396441ed8b7baf6a",
                4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "d939c3a83370a628396441ed8b7baf6a");
        }
        // All three builders produce the same "eh" path, so this extra is the only record of which
        // kind of target the rewritten URI came from.
        intent.putExtra("_eh_router_", "web");
        return buildEhUri(intent.getData(), "eh");
    }

    private static Uri buildMrnRouteUri(Intent intent) {
        Object[] os = {intent};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "208190aa02229876de7c02b8c79db496",
                4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "208190aa02229876de7c02b8c79db496");
        }
        intent.putExtra("_eh_router_", "mrn");
        return buildEhUri(intent.getData(), "eh");
    }

    private static Uri buildMmpRouteUri(Intent intent) {
        Object[] os = {intent};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "bb411b6be1100ffb64d44ee7bbc966f6",
                4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "bb411b6be1100ffb64d44ee7bbc966f6");
        }
        intent.putExtra("_eh_router_", "mmp");
        return buildEhUri(intent.getData(), "eh");
    }


    private static Uri buildEhUri(Uri oldUri, String path) {
        Object[] os = {oldUri, path};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "6430f305f37cb878bd71095b59d7f68b",
                4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "6430f305f37cb878bd71095b59d7f68b");
        }
        Uri.Builder builder = oldUri.buildUpon();
        builder.scheme("ishop").authority("www.shop.example").path(path);
        return builder.build();
    }

    /**
     * There are three gates, checked in order: the service-wide flag, the "enabled" key of the
     * root config's "global" object (read with true as its fallback value), and a FragmentUtils
     * match over the whole global object.
     */
    private static boolean isEnabled() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "8f966df740e7e62a22d3b8bde20ac472",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "8f966df740e7e62a22d3b8bde20ac472");
        }
        if (!ServiceConfig.isEnabled()) {
            return false;
        }
        JsonElement config = ConfigStore.getRootConfig();
        JsonElement globalConfig = JsonUtils.getChild(config, "global");
        if (!JsonUtils.getBoolean(JsonUtils.getChild(globalConfig, "enabled"), true)) {
            return false;
        }
        return FragmentUtils.isMatched(globalConfig);
    }

    /**
     * Only the exact string "1" opts out; "true", "01" or a missing parameter do not, and putting
     * the literal first keeps a null result from throwing.
     */
    private static boolean isNoEhcUrl(String url) {
        Object[] os = {url};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "b84082d5644cb9703aea678e4612673a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "b84082d5644cb9703aea678e4612673a");
        }
        return "1".equals(UrlUtils.getQueryParameter(url, "noehc"));
    }

    /**
     * The empty-prefix check matters because every string starts with "", which would make every
     * URL count as web. It also means the fixed shoppayment address is rejected while no web
     * prefix is configured.
     */
    private static boolean isWebUrl(String url) {
        Object[] os = {url};
        ChangeQuickRedirect changeQuickRedirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "b128d3909bc9c066f919391fcfad7100",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "b128d3909bc9c066f919391fcfad7100");
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ServiceConfig.getInstance().getWebPrefix())) {
            return false;
        }
        return url.startsWith(ServiceConfig.getInstance().getWebPrefix()) || url.startsWith("shoppayment://www.shop.example/web");
    }

}
