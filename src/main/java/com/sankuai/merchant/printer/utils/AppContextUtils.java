/*
 * Returns the Application held by MerchantEnv, unless a PatchProxy redirect supplies the result
 * instead.
 */
package com.sankuai.merchant.printer.utils;

import android.app.Application;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

public class AppContextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register("a729eb5df52098caeb4ec6a32251b8c3");
    }

    /**
     * Static, so it can be called from code that has no Context at hand.
     */
    public static Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12966776)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12966776);
        }
        return MerchantEnv.getApplication();
    }
}
