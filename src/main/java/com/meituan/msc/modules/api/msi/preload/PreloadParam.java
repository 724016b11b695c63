/*
 * Holds the preloadMSCBiz request. appId is marked required for MSI's parameter check, while
 * targetPath and scene may stay null and preloadWebView defaults to false.
 */
package com.meituan.msc.modules.api.msi.preload;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class PreloadParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    @MsiParamChecker(required = true)
    public String appId;
    public String targetPath;
    public boolean preloadWebView;
    public String scene;

    static {
        a.c(2818742585500620020L);
    }
}
