/*
 * Starts configured network prefetches when a container is hosted or requested, and answers later
 * intercepted requests through the prefetch manager. onRequest and setHost both run
 * prefetchConfigs. That method gathers the page URI and the biz code, bundle name and component
 * from the bundle info, letting query parameters override the component. It then passes each
 * object in the "configs" array to PrefetchManager.prefetchFromJson. onMAPIRequestIntercept and
 * onRequestIntercept tag the request as "mapi" or "request", let PrefetchManager.fetch handle it
 * and return its boolean, while results reach the request's JsonRequestCallback. Each method first
 * defers to a PatchProxy patch when one is present.
 */
package com.meituan.doraemonplugin.plugins.prenetwork;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleInfo4;
import unnamed.InterceptRequest;
import unnamed.JsonRequestCallback;
import unnamed.MapiInterceptPlugin;
import unnamed.PluginContext;
import unnamed.PluginHandler;
import unnamed.ContainerHostPlugin;
import unnamed.RequestInterceptPlugin;
import unnamed.WXLoginCallback;

public class MCPreNetworkPlugin implements PluginHandler, ContainerHostPlugin, RequestInterceptPlugin, MapiInterceptPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8777876452945189427L);
    }

    @Override
    public void onRequest(PluginContext pluginContext) {
        Object[] args = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4692232)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4692232);
            return;
        }
        prefetchConfigs(pluginContext);
    }

    @Override
    public void setHost(PluginContext pluginContext) {
        Object[] args = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6428678)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6428678);
            return;
        }
        prefetchConfigs(pluginContext);
    }

    /**
     * Static and driven only by the passed context, which is why PatchProxy gets null as the
     * target object.
     */
    private static void prefetchConfigs(PluginContext pluginContext) {
        Object[] args = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11970237)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11970237);
            return;
        }
        JSONObject parameters = pluginContext.getParameters();
        String uri = pluginContext.getUri();
        BundleInfo4 bundleInfo = pluginContext.getBundleInfo();
        // Each getter returns null when bundleInfo is null, so missing bundle info gives null biz
        // code and bundle name, and a null component unless the URI supplies one.
        String bizCode = getBizCode(bundleInfo);
        String bundleName = getBundleName(bundleInfo);
        String component = getComponent(bundleInfo);
        Uri parsedUri = Uri.parse(uri);
        // The component given in the URI overrides the one from the bundle info.
        String queryParameter = parsedUri.getQueryParameter("mrn_component");
        if (!TextUtils.isEmpty(queryParameter)) {
            component = queryParameter;
        }
        // mc_component is checked last and wins when both are set: ?mrn_component=A&mc_component=B
        // gives B, while ?mrn_component=A alone gives A.
        String queryParameter2 = parsedUri.getQueryParameter("mc_component");
        if (!TextUtils.isEmpty(queryParameter2)) {
            component = queryParameter2;
        }
        if (parameters != null) {
            JSONArray configs = parameters.optJSONArray("configs");
            // A missing or non-array "configs" counts as length 0, so nothing is prefetched.
            int length = configs != null ? configs.length() : 0;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject config = null;
                    // A non-object entry leaves config null; it is logged and skipped, and the
                    // remaining configs are still prefetched.
                    try {
                        config = configs.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (config != null) {
                        // Every config receives the same URI and bundle values, so all prefetches
                        // share one page context.
                        PrefetchManager.getInstance().prefetchFromJson(config, uri, bizCode, bundleName, component);
                    }
                }
            }
        }
    }

    @Override
    public boolean onMAPIRequestIntercept(final InterceptRequest interceptRequest) {
        Object[] args = {interceptRequest};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9368582)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9368582)).booleanValue();
        }
        // The "mapi" and "request" tags are the only difference between the two intercept paths.
        return prefetchRequest("mapi", interceptRequest);
    }

    @Override
    public boolean onRequestIntercept(final InterceptRequest interceptRequest) {
        Object[] args = {interceptRequest};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 429433)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 429433)).booleanValue();
        }
        return prefetchRequest("request", interceptRequest);
    }

    /**
     * Returns whatever PrefetchManager.fetch reports, and both intercept methods pass that value
     * back unchanged. The anonymous callback adapts the manager's string error codes to the int
     * codes JsonRequestCallback expects.
     */
    private boolean prefetchRequest(String type, final InterceptRequest interceptRequest) {
        Object[] args = {type, interceptRequest};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9085308)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9085308)).booleanValue();
        }
        JSONObject params = interceptRequest.getParams();
        // Held in a final local so the anonymous callback can forward results to it.
        final JsonRequestCallback callback = interceptRequest.getCallback();
        return PrefetchManager.getInstance().fetch(type, params, new WXLoginCallback() {
            @Override
            public void onError(String code, String message) {
                int errorCode;
                // Error codes arrive as strings: "404" is reported as 404, while a null or
                // non-numeric code such as "timeout" is logged and reported as -1.
                try {
                    errorCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    errorCode = -1;
                }
                callback.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(@Nullable JSONObject result) {
                // The result may be null and is forwarded as is.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * These three getters share one rule: a null bundleInfo yields null instead of throwing.
     */
    private static String getBizCode(BundleInfo4 bundleInfo) {
        Object[] args = {bundleInfo};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8369622)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8369622);
        }
        return bundleInfo != null ? bundleInfo.biz : null;
    }

    private static String getBundleName(BundleInfo4 bundleInfo) {
        Object[] args = {bundleInfo};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3097310)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3097310);
        }
        return bundleInfo != null ? bundleInfo.bundleName : null;
    }

    private static String getComponent(BundleInfo4 bundleInfo) {
        Object[] args = {bundleInfo};
        ChangeQuickRedirect changeQuickRedirect = MCPreNetworkPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1810592)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1810592);
        }
        return bundleInfo != null ? bundleInfo.component : null;
    }
}
