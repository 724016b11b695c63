/*
 * Asks Horn to preload the mini-app entry gray config for one id, using a key made of a fixed
 * prefix plus the number.
 */
package com.meituan.doraemon.sdk.ab;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniAppEntryGrayHornPreload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
		a.c(-2295423033794303023L);
	}

    public static void preload(final int configId) {
        Object[] objArr = {Integer.valueOf(configId)};
        ChangeQuickRedirect changeQuickRedirect = MiniAppEntryGrayHornPreload.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2673901)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2673901);
        } else {
            // For example, configId 12 preloads doraemon_gray_app_config_12, and a negative id
            // keeps its minus sign in the key.
            Horn.preload("doraemon_gray_app_config_" + configId);
        }
    }
}
