/*
 * Debug plugin that can answer a web page's requests from a mock proxy while the shared
 * AppMockManager flag is on. Requests come in through two entry points: the page lifecycle hook
 * and the older IOldAppMockIntercept.interceptRequest. Both end in appMockInterceptRequest, which
 * checks the flag and asks AppMockManager for a response built with an OkAppMockInterceptor for a
 * UUID. A debug-panel switch, built by getAppMockDebugView for both getDebugView and getDebugItem,
 * flips the same flag. The change therefore applies to the next intercepted request.
 */
package com.sankuai.titans.debug.business.plugin.appmock;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.old.IOldAppMockIntercept;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.business.PluginManager;
import com.sankuai.titans.debug.business.plugin.DebugSwitch;
import com.sankuai.titans.debug.business.plugin.util.OkAppMockInterceptor;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(name = "AppMockPlugin", version = "2.0.1", events = {})
public class AppMockPlugin implements ITitansPlugin, IOldAppMockIntercept {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2556500827306551621L);
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4494401)) {
            return (IWebPageLifeCycle) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4494401);
        }
        return new WebPageLifeCycleAdapter() {
            @Override
            public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext webPageContext, WebResourceRequest request) {
                // Falls back to an empty UUID when PluginManager has no plugin config, so
                // interception still goes ahead instead of being skipped.
                String uuid = "";
                ITitansDebugPluginConfig config = PluginManager.getInstance().getPluginConfig();
                if (config != null) {
                    uuid = config.getUUID();
                }
                return appMockInterceptRequest(request, uuid);
            }


            // Always returns false, so this plugin never claims a URL load.
            @Override
            public boolean onWebUrlLoad(ITitansWebPageContext webPageContext, WebUrlLoadParam webUrlLoadParam) {
                AppMockManager.getInstance().setEnable(AppMockManager.getInstance().enable());
                return false;
            }
        };
    }

    // There are no container-level hooks; only page-level events are used.
    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }

    @Override
    public View getDebugView(Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2640316)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2640316);
        }
        return getAppMockDebugView(activity);
    }

    @Override
    public View getDebugItem(Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9463478)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9463478);
        }
        return getAppMockDebugView(activity);
    }

    private View getAppMockDebugView(final Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9888827)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9888827);
        }
        // Without an activity there is no context to inflate from, so no view is produced.
        if (activity == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(a.d(R.layout.titans_appmock), null);
        DebugSwitch appmockSwitch = (DebugSwitch) v.findViewById(R.id.debugswitch_appmock);
        // The switch starts from the stored flag, so the panel shows the state that the
        // interceptor will use.
        appmockSwitch.changeSwitch(AppMockManager.getInstance().enable());
        appmockSwitch.setTitle(activity.getString(R.string.titans_knb_debug_appmock_title));
        appmockSwitch.setSwitchListener(new DebugSwitch.OnSwitchListener() {
            // Each callback inverts the stored flag; the on argument is not read.
            @Override
            public void onSwitch(boolean on) {
                AppMockManager.getInstance().setEnable(!AppMockManager.getInstance().enable());
            }
        });

        return appmockSwitch;
    }

    // Older entry point where the caller passes the UUID itself instead of it being read from the
    // plugin config.
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request, String uuid) {
        Object[] args = {request, uuid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 18313)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 18313);
        }
        return appMockInterceptRequest(request, uuid);
    }

    private WebResourceResponse appMockInterceptRequest(WebResourceRequest request, String uuid) {
        Object[] args = {request, uuid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2990598)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2990598);
        }
        // A null response means the request is not intercepted, so with mocking off the page loads
        // normally.
        if (!AppMockManager.getInstance().enable()) {
            return null;
        }
        WebResourceResponse response = null;
        // Any exception while building the proxied response is printed and turned into null, so a
        // failing mock falls back to a normal load instead of breaking the page.
        try {
            response = AppMockManager.getInstance().getProxyResponse(request, new OkAppMockInterceptor(uuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // There is nothing to set up when Titans is ready.
    @Override
    public void onTitansReady(ITitansContext titansContext) {
    }
}
