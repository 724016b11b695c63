/*
 * Holds one shared proxy base URL and turns each WebView request into a proxy address that carries
 * the original URL as an encoded query parameter. The proxy counts as on only while that base URL
 * is non-empty. Callers check enableProxy before asking the inherited machinery for a proxied
 * response, and getUrl supplies the address through the base class's overridden hook.
 */
package com.sankuai.titans.debug.business.plugin.webproxy;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.debug.business.plugin.AbsProxyManager;

import java.net.URLEncoder;

public class WebProxyManager extends AbsProxyManager {
    /**
     * The first %s takes the proxy base and the second takes the URL-encoded original request URL.
     */
    public static final String DEFAULT_URL_FORMATTER = "%s?proxy=%s";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mProxyUrl;

    static {
        a.c(2602298044668673614L);
    }

    /**
     * Private so that only SingletonHolder can build the instance.
     */
    private WebProxyManager() {

    }


    public static WebProxyManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = WebProxyManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 629237)) {
            return (WebProxyManager) PatchProxy.accessDispatch(args, null, redirect, 629237);
        }
        // The holder class, and with it the instance, is initialized on the first call, and class
        // initialization runs once per class loader.
        return WebProxyManager.SingletonHolder.INSTANCE;
    }

    /**
     * 单例
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final WebProxyManager INSTANCE = new WebProxyManager();
    }


    public boolean enableProxy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = WebProxyManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2026508)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2026508);
        }
        // TextUtils.isEmpty is true for both null and "", so an unset or cleared URL turns the
        // proxy off.
        return !TextUtils.isEmpty(this.mProxyUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String getUrl(WebResourceRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = WebProxyManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10680993)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10680993);
        }
        ///url 需要encode
        return String.format(DEFAULT_URL_FORMATTER, this.mProxyUrl, URLEncoder.encode(request.getUrl().toString()));
    }

    public void setProxyUrl(String proxyUrl) {
        // Stored as given, null included. WebProxyPlugin.setProxyUrl maps null to "" before
        // calling this.
        this.mProxyUrl = proxyUrl;
    }

}
