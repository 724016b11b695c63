/*
 * Redirects app H5 links to a mini app route when the link's path is gray-listed.
 * registerRouteHandler adds a route handler to ActivityHookInstrumentation, whose filter is the H5
 * base URL without its query. It then installs a new ActivityHookInstrumentation through
 * ArbiterHook. For each intent the handler gets, filterMiniAppEntryGrayRouter looks up the decoded
 * path in MiniAppEntryGrayHorn. On a match it replaces the intent's data in place with a mini app
 * URI that carries the original query parameters, and the handler then passes the intent to
 * CommonUtils.verifyIntent.
 */
package com.meituan.doraemon.ab.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.router.PageRouteHandler;

import unnamed.ActivityHookInstrumentation;

import java.net.URLDecoder;

public class GrayRouterFilter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerRouteHandler() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e01797431991a08c2c95010b151c4904", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e01797431991a08c2c95010b151c4904");
            return;
        }
        ActivityHookInstrumentation.addRouteHandler(new PageRouteHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean processIntent(Context context, Intent intent, int i, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{context, intent, new Integer(i), bundle}, this, changeQuickRedirect, false, "57abe2a6683ff5248ef7cef1f524732c", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{context, intent, new Integer(i), bundle}, this, changeQuickRedirect, false, "57abe2a6683ff5248ef7cef1f524732c");
                }
                // Any exception from the rewrite or the verification is swallowed; the intent
                // keeps whatever data it had when the exception was thrown.
                try {
                    if (GrayRouterFilter.filterMiniAppEntryGrayRouter(intent)) {
                        // verifyIntent runs only for intents that were rewritten, with the same
                        // context and int argument the handler received.
                        CommonUtils.verifyIntent(context, i, intent);
                    }
                } catch (Exception e) {

                }
                // Returns false whether or not the intent was rewritten.
                return false;
            }

            @Override
            public String[] uriWithoutQueryFilter() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8872bb7d8b41b179496b4f4b96c5d311", 4611686018427387904L)) {
                    return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8872bb7d8b41b179496b4f4b96c5d311");
                }
                String appH5Url = MCEnviroment.getAppH5Url();
                // Only the part before the first '?' of the H5 base URL is returned; an empty or
                // null base URL yields null.
                return !TextUtils.isEmpty(appH5Url) ? new String[]{appH5Url.split("\\?")[0]} : null;
            }
        });
        ArbiterHook.addMTInstrumentation(new ActivityHookInstrumentation(MCEnviroment.getAppContext(), null));
    }


    /**
     * Rewrites an H5 entry URI that is gray-listed for a mini app into the mini app route.
     *
     * @param intent
     */
    private static boolean filterMiniAppEntryGrayRouter(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, null, changeQuickRedirect, true, "095cb451f4ff4e51b0121b04f69b3034", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{intent}, null, changeQuickRedirect, true, "095cb451f4ff4e51b0121b04f69b3034");
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // Only data URIs that start with the app H5 URL qualify; the rest of the URI after that
        // prefix is what gets matched.
        if (!uri.toString().startsWith(MCEnviroment.getAppH5Url())) {
            return false;
        }
        // Example: with H5 URL P and data P + "a%2Fb%3Fx%3D1", the remainder decodes to "a/b?x=1",
        // the lookup path is "a/b", and x=1 is carried over to the new URI.
        String uriStr = uri.toString().substring(MCEnviroment.getAppH5Url().length());
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }
        // Decoding first lets an encoded '?' in the remainder separate the path from its query.
        uriStr = URLDecoder.decode(uriStr);
        String[] urlAndParam = uriStr.split("\\?");
        if (urlAndParam == null || urlAndParam.length == 0) {
            return false;
        }

        String filterUrl = urlAndParam[0];
        // The gray config decides the target; a missing entry or an empty miniAppId leaves the
        // intent untouched.
        GrayMiniAppUri appUri = MiniAppEntryGrayHorn.getInstance().getEntryGrayUrl(filterUrl);
        if (appUri == null || TextUtils.isEmpty(appUri.miniAppId)) {
            return false;
        }

        // Built URI: mini prefix + "/doraemon?miniappid=" + id, plus "&mc_component=" + entry when
        // an entry is set.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(MCEnviroment.getMiniPrefix()).append("/doraemon?");
        stringBuilder.append("miniappid").append("=").append(appUri.miniAppId);
        if (!TextUtils.isEmpty(appUri.entry)) {
            stringBuilder.append("&").append("mc_component").append("=").append(appUri.entry);
        }

        // Query parameters of the decoded remainder are appended in order of first appearance, and
        // a repeated key appears once with its first value. Values are re-encoded with Uri.encode,
        // while keys are appended as decoded.
        if (urlAndParam.length > 1) {
            Uri originUri = Uri.parse(uriStr);
            for (String key : originUri.getQueryParameterNames()) {
                String value = originUri.getQueryParameter(key);
                stringBuilder.append("&").append(key).append("=").append(Uri.encode(value));
            }
        }

        // Changes the caller's intent in place; returning true makes processIntent run
        // verifyIntent.
        intent.setData(Uri.parse(stringBuilder.toString()));
        return true;
    }
}
