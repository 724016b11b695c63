/*
 * At class load, asks the service loader for IKNBBlankPluginO implementations and keeps the first,
 * or null when none is found, and builds a shared option map holding the titans version. The
 * Context overload of onLoadUrl forwards only Activity contexts to the Activity overload. That
 * overload drops dead activities and null or empty URLs, then hands the activity, URL and option
 * map to the plugin if one was loaded.
 */
package com.sankuai.meituan.android.knb.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.blank.IKNBBlankPluginO;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.protocol.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFPUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IKNBBlankPluginO sKNBBlankPlugin;

    /**
     * One shared mutable map is passed to the plugin on every load call.
     */
    public static final Map<String, Object> sOptionMap;

    static {
        b.a(-3126762110501144172L);
        List tmpList = com.sankuai.meituan.serviceloader.a.a(IKNBBlankPluginO.class, null);
        // A null or empty lookup result leaves the plugin null, turning every onLoadUrl call into
        // a no-op.
        if (tmpList != null && tmpList.size() > 0) {
            sKNBBlankPlugin = (IKNBBlankPluginO) tmpList.get(0);
        } else {
            sKNBBlankPlugin = null;
        }
        sOptionMap = new HashMap<>();
        sOptionMap.put("titansVersion", "13.0.7");
    }

    public static void onLoadUrl(Context context, String url) {
        Object[] os = {context, url};
        ChangeQuickRedirect changeQuickRedirect = FFPUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4771362)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4771362);
            return;
        }
        // Contexts that are not an Activity, such as an application context, are silently ignored.
        if (context instanceof Activity) {
            onLoadUrl((Activity) context, url);
        }
    }

    public static void onLoadUrl(Activity mActivity, String url) {
        Object[] os = {mActivity, url};
        ChangeQuickRedirect changeQuickRedirect = FFPUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 532750)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 532750);
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the plugin.
        if (!AppUtils.isActivityAlive(mActivity) || TextUtils.isEmpty(url)) {
            return;
        }
        if (sKNBBlankPlugin != null) {
            sKNBBlankPlugin.onLoadUrl(mActivity, url, sOptionMap);
        }
    }
}
