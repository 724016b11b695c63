/*
 * Reads one string from the application's manifest meta-data, the value under
 * XMUI_KEY_META_MAP_API, and returns an empty string when the lookup throws.
 */
package com.sankuai.xm.chatkit.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

public class PackageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Meta-data name looked up by getAMapValueByApikey; it is read from the application's
     * meta-data bundle.
     */
    public static final String XMUI_KEY_META_MAP_API = "com.amap.api.v2.apikey_staic_map_xm";

    public PackageUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb3d0facb27b58482701bd4ae653dcab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb3d0facb27b58482701bd4ae653dcab", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns "" if the package lookup fails or the app has no meta-data at all, since metaData is
     * then null and the resulting NullPointerException is caught. A bundle that lacks this key
     * gives null, not "".
     */
    public static String getAMapValueByApikey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "9f4c74a3e176ce42ed57de61f577fecd", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "9f4c74a3e176ce42ed57de61f577fecd", new Class[]{Context.class}, String.class);
        }
        String value = "";
        try {
            // GET_META_DATA is required; without it ApplicationInfo.metaData is not filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(XMUI_KEY_META_MAP_API);
        } catch (Exception e) {
            ExceptionStatisticsContext.reportDaily("chatkit","PackageUtils::getAMapValueByApikey",e);
        }
        return value;
    }

}
