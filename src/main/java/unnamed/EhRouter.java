/*
 * Decides whether an incoming Intent URL should be handled by the EH router and, if so, how to
 * rewrite it. tryRoute applies the gates in order: the intent must carry data, the router must be
 * enabled globally, and the URL must be a web URL whose embedded target has a matching per-URL
 * config. rewriteIntentUri then tags the intent with the page kind and points it at the shared
 * "eh" path. Both methods read prefixes from EhService.getConfig() on every call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.sankuai.eh.component.service.EhService;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sankuai.eh.component.service.tools.EhTools;

public class EhRouter {

    static {
        com.meituan.android.paladin.a.c(-1074197133771284881L);
    }

    /**
     * buildUpon keeps the query and fragment and replaces only the scheme, authority and path, so
     * the original parameters survive the rewrite.
     */
    private static Uri buildEhUri(Uri uri, String rn_channel) {
        return uri.buildUpon().scheme("iexampleapp").authority("www.app.example").path(rn_channel).build();
    }

    private static boolean isRouterEnabled() {
        if (!EhService.isEnabled()) {
            return false;
        }
        // The "global" block is read once and then used for both the enabled flag and the matching
        // rules.
        JsonElement globalConfig = JsonUtils.getElement(EHConfigDatabase.getConfig(), "global");
        JsonElement enabled = JsonUtils.getElement(globalConfig, "enabled");
        // Passes true as the fallback for the "enabled" value, so the router stays on unless the
        // config turns it off.
        if (!JsonUtils.getBoolean(enabled, true)) {
            return false;
        }

        return JsonArrayUtils.isMatched(globalConfig);
    }

    private static Uri markAsMmp(Intent intent) {
        intent.putExtra("_eh_router_", "mmp");
        return buildEhUri(intent.getData(), "eh");
    }

    private static Uri markAsMrn(Intent intent) {
        intent.putExtra("_eh_router_", "mrn");
        return buildEhUri(intent.getData(), "eh");
    }

    private static Uri markAsWeb(Intent intent) {
        intent.putExtra("_eh_router_", "web");
        return buildEhUri(intent.getData(), "eh");
    }

    private static boolean isEhUrl(String url) {
        // With an empty web prefix, no URL is treated as a web URL, not even one with the fixed
        // payment prefix checked below.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(EhService.getConfig().getWebPrefix())) {
            return false;
        }
        return url.startsWith(EhService.getConfig()
                .getWebPrefix()) || url.startsWith("examplepayment://www.app.example/web");
    }

    public static boolean tryRoute(Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            EhTools.log("传入地址——" + intent.getDataString());
            if (!isRouterEnabled()) {
                return false;
            }
            // Non-null data was checked above, so the data string is present here.
            String urlString = intent.getDataString();
            if (isEhUrl(urlString)) {
                return tryRouteUrl(context, urlString);
            }

            // MRN and MMP URLs are recognised here but return false, so true can come only from
            // tryRouteUrl.
            if (urlString.startsWith(EhService.getConfig().getMrnPrefix())) {
                return false;
            }

            if (urlString.startsWith(EhService.getConfig().getMmpPrefix())) {
                return false;
            }
        }
        return false;
    }

    private static boolean tryRouteUrl(Context context, String navUrl) {
        // The real target is the "url" query parameter of the navigation URL, not the navigation
        // URL itself.
        String mmpUrl = UrlUtils3.getQueryParameter(navUrl, "url");
        if (hasNoEhcFlag(mmpUrl)) {
            return false;
        }
        JsonElement urlConfig = EHConfigDatabase.getConfigByUrl(mmpUrl);
        // Needs both a stored config for that target and a match on its "data" child.
        return urlConfig != null && JsonArrayUtils.isMatched(JsonUtils.getChild(urlConfig,
                "data"));
    }

    /**
     * Expects an intent with non-null data. The checks run in the order web, MRN, MMP, and the
     * first match wins; any other URL is returned unchanged with no extra added.
     */
    public static Uri rewriteIntentUri(Intent intent) {
        Uri uri = intent.getData();
        if (isEhUrl(uri.toString())) {
            uri = markAsWeb(intent);
        } else if (intent.getDataString().startsWith(EhService.getConfig().getMrnPrefix())) {
            uri = markAsMrn(intent);
        } else if (intent.getDataString().startsWith(EhService.getConfig().getMmpPrefix())) {
            uri = markAsMmp(intent);
        }
        return uri;
    }

    private static boolean hasNoEhcFlag(String mmpUrl) {
        // Only the exact value "1" opts out; a missing parameter or any other value leaves routing
        // allowed.
        return "1".equals(UrlUtils3.getQueryParameter(mmpUrl, "noehc"));
    }

}
