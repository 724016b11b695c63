/*
 * Maps names to AppletInfo configuration entries. The constructor starts with an empty HashMap,
 * and getConfigByName looks an entry up by key.
 */
package com.sankuai.merchant.applet.sdk.model;

import com.sankuai.merchant.applet.model.AppletInfo;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 小程序配置信息 (@Keep 不允许混淆)
 *
 */

@Keep
public class AppletConfigInfo {
    /**
     * Static, so one value serves every instance; when PatchProxy reports support for a method,
     * that call goes to accessDispatch instead of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 小程序配置项
    private Map<String, AppletInfo> content;

    public AppletConfigInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "a4608bd951290637e2428912ba88a669", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "a4608bd951290637e2428912ba88a669");
            return;
        }
        // Starting empty rather than null lets lookups return null for unknown names until
        // setContent replaces the map, which may also set it to null.
        content = new HashMap<>();
    }

    public Map<String, AppletInfo> getContent() {
        return content;
    }

    public void setContent(Map<String, AppletInfo> content) {
        this.content = content;
    }

    public AppletInfo getConfigByName(String name) {
        Object[] os = new Object[]{name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "eeaed9f7793cb522922c6011aaf7d965", 4611686018427387904L)) {
            return (AppletInfo) PatchProxy.accessDispatch(os, this, redirect, false, "eeaed9f7793cb522922c6011aaf7d965");
        }
        // Returns null without a lookup when the map is null or the name is null or empty, so
        // getConfigByName("") gives null even if the map holds an "" key.
        if (content!=null && !TextUtils.isEmpty(name))
            return content.get(name);
        return null;
    }

}
