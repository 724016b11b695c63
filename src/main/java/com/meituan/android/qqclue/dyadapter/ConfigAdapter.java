/*
 * Exposes two static config lookups: accessCache passes a key straight to Horn.accessCache, and
 * getQQClueConfig returns ClueUtils.getConfig() unless a PatchProxy redirect answers first.
 */
package com.meituan.android.qqclue.dyadapter;

import android.support.annotation.Keep;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.b;
import com.meituan.android.qqclue.baselib.ClueUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ConfigAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(6000334395380324000L);
    }

    public static String accessCache(String key) {
        return Horn.accessCache(key);
    }

    public static String getQQClueConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ConfigAdapter.changeQuickRedirect;
        // When PatchProxy reports support for this call, the dispatched result is returned and
        // ClueUtils is never consulted.
        if (PatchProxy.isSupport(args, null, redirect, 4627463)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 4627463);
        }
        return ClueUtils.getConfig();
    }
}
