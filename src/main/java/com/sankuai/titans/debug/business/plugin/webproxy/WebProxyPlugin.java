/*
 * Connects the web proxy to the Titans container. When a container is created, it copies the proxy
 * URL from the debug plugin config into the shared WebProxyManager. WebView resource requests
 * reach one handler from two entry points: the page lifecycle's intercept hook and the older
 * IOldWebProxyIntercept interface. setProxyUrl from that interface writes the same shared URL. A
 * null response lets the WebView load the request itself.
 */
package com.sankuai.titans.debug.business.plugin.webproxy;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.debug.adapter.old.IOldWebProxyIntercept;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.business.PluginManager;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

@TitansPlugin(name = "WebProxyPlugin" , version = "2.0.1", events = {})
public class WebProxyPlugin implements ITitansPlugin , IOldWebProxyIntercept {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4185465870354156529L);
    }


    public WebProxyPlugin() {

    }


    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a Robust patch is registered for this method, PatchProxy runs it and returns its
        // result in place of the code below. The other methods repeat this guard.
        if (PatchProxy.isSupport(args, this, redirect, 12779895)) {
            return (IContainerLifeCycle) PatchProxy.accessDispatch(args, this, redirect, 12779895);
        }
        // Each call returns a new adapter that overrides only container creation.
        return new ContainerLifeCycleAdapter() {

            @Override
            public void onContainerCreated(ITitansContainerContext titansContainerContext) {
                super.onContainerCreated(titansContainerContext);
                // A missing config yields "" and turns the proxy off. A config that returns null
                // has the same effect, because enableProxy treats null as empty. Each new
                // container overwrites the singleton's URL, so the latest container's config
                // applies to every page.
                ITitansDebugPluginConfig config = PluginManager.getInstance().getPluginConfig();
                String proxyUrl = config != null ? config.getProxyUrl() : "";
                WebProxyManager.getInstance().setProxyUrl(proxyUrl);
            }

        };
    }

    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9633940)) {
            return (IWebPageLifeCycle) PatchProxy.accessDispatch(args, this, redirect, 9633940);
        }
        // Only resource interception is overridden, and it defers to the shared handler below.
        return new WebPageLifeCycleAdapter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext titansWebPageContext, WebResourceRequest request) {
                return webProxyInterceptRequest(request);
            }
        };
    }


    @Override
    public void onTitansReady(ITitansContext titansContext) {

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse webProxyInterceptRequest(WebResourceRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = WebProxyPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5515678)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, this, redirect, 5515678);
        }
        // With no proxy URL set, null is returned so the WebView fetches the request unchanged.
        if (!WebProxyManager.getInstance().enableProxy()) {
            return null;
        }
        // Any exception while building the proxied response is printed and falls back to null, so
        // a proxy failure leads to a normal load.
        try {
            return WebProxyManager.getInstance().getProxyResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = WebProxyPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2564920)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, this, redirect, 2564920);
        }
        // Shares the lifecycle hook's path, so both entry points follow the same on/off state.
        return webProxyInterceptRequest(request);
    }


    @Override
    public void setProxyUrl(String proxyUrl) {
        Object[] args = {proxyUrl};
        ChangeQuickRedirect redirect = WebProxyPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2319709)) {
            PatchProxy.accessDispatch(args, this, redirect, 2319709);
            return;
        }
        // Null is stored as "", so null and empty input both turn the proxy off.
        WebProxyManager.getInstance().setProxyUrl(TextUtils.isEmpty(proxyUrl) ? "" : proxyUrl);
    }
}
