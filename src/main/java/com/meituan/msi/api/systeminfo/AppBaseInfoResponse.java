/*
 * Carries app-level details back to the caller as plain public fields, such as version, language,
 * theme, SDK version, version code, build number, channel and a debug flag. Extra data sits in the
 * nested _mt object.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@MsiSupport
public class AppBaseInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String app;

    public String version;

    public String language;

    public String theme;

    public String SDKVersion;

    public String appVersionCode;

    public String appBuildNum;

    public String appChannel;

    public boolean appIsDebug;

    public MTAppBaseInfoParam _mt;

    static {
        Paladin.record(-899770862572498800L);
    }

    /**
     * Extra block under _mt: two maps for container and app configuration, plus container version,
     * package name and appID strings.
     */
    @MsiSupport
    public static class MTAppBaseInfoParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, Object> containerConfig;
        public Map<String, Object> appConfig;
        public String containerVersion;
        public String packageName;
        public String appID;
    }
}
