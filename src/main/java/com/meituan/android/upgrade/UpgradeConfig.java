/*
 * Abstract configuration that a subclass fills in. App identity, URLs, the HTTP call factory and
 * the dialog style must be supplied. Cache duration, headers, the behaviour flags and the title
 * have defaults that a subclass may override.
 */
package com.meituan.android.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

public abstract class UpgradeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getAppKey();
    public abstract String getSecret();
    public abstract String getChannel();
    public abstract String getVersionName();
    public abstract String getBaseUrl();
    public abstract String getCheckUrl();
    public long getCacheDuration() {
        return -1;
    }
    public abstract RawCall.Factory getCallFactory();
    /**
     * Returns null by default, not an empty map, so whoever reads it must handle null.
     */
    public Map<String, String> getHeaders() {
        return null;
    }
    /**
     * Default flags: not forced, cancelable, auto-download on, not silent.
     */
    public boolean isForceUpdate() {
        return false;
    }
    public boolean isCancelable() {
        return true;
    }
    public boolean isAutoDownload() {
        return true;
    }
    public boolean isSilent() {
        return false;
    }
    public String getTitle() {
        return null;
    }

    public abstract DialogStyle getDialogStyle();
}
