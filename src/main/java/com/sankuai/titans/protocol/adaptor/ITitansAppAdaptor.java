package com.sankuai.titans.protocol.adaptor;

import android.content.Context;

import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarEntity;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): what
 * the host app hands Titans.init.
 */
public interface ITitansAppAdaptor {
    ITitleBar getTitleBar(Context context);

    DynamicTitleBarEntity getDynamicTitleBar();

    IAppTitansPlugin getAppTitansPlugin();

    IAppTitansInfo getAppInfo();

    IWebView getIWebView(Context context, String key);

    boolean canWebViewDownload(String url);

    IServiceManager getServiceManager();

    void onCookieChange(CookieChangeListener cookieChangeListener);
}
