/*
 * Holds one downgrade rule as filled from the remote config JSON. URLs starting with originUrl go
 * to destUrl when androidOpen is set. params maps incoming query or extra names to the names used
 * in the destination query.
 */
package com.sankuai.merchant.platform.base.mrn.downgrade;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

import java.util.Map;

/**
 * 降级数据结构
 */
@Keep
public class DowngradeStrategy {

    static {
        a.c(8447273961214182817L);
    }

    public String originUrl;
    public String destUrl;
    public boolean iosOpen;
    public boolean androidOpen;
    public Map<String, String> params;

    public String getDestUrl() {
        return destUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public boolean isAndroidOpen() {
        return androidOpen;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isIosOpen() {
        return iosOpen;
    }
}
