/*
 * Holds the four strings that identify one code-cache entry: app id, app version, package name and
 * the JS file's relative path. The constructor sets them once and plain getters read them back.
 * The fields are public, so they can also be written directly.
 */
package com.meituan.msc.modules.service.codecache;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CodeCacheKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId;
    public String appVersion;
    public String packageName;
    public String jsFileRelativePath;

    static {
        a.c(1370416488802878219L);
    }

    public CodeCacheKey(String appId, String appVersion, String packageName, String jsFileRelativePath) {
        Object[] args = {appId, appVersion, packageName, jsFileRelativePath};
        ChangeQuickRedirect changeQuickRedirect = CodeCacheKey.changeQuickRedirect;
        // When PatchProxy reports support for this constructor, the arguments go to accessDispatch
        // and no field below is assigned, so all four stay null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14570258)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14570258);
            return;
        }
        this.appId = appId;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.jsFileRelativePath = jsFileRelativePath;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getJsFileRelativePath() {
        return this.jsFileRelativePath;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
