/*
 * Static accessor for the Application, which a registered patch dispatch can override before the
 * call falls back to MerchantEnv.
 */
package com.sankuai.merchant.printer.utils;

import android.app.Application;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

public class AppProvider2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a729eb5df52098caeb4ec6a32251b8c3");
    }

    public static Application getApplication(){
        // When PatchProxy reports support through changeQuickRedirect, the dispatched result is
        // cast to Application and returned instead.
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c068e85257e45ff59ddf68a73dcb648", 4611686018427387904L)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c068e85257e45ff59ddf68a73dcb648");
        }
        // Without a patch, the Application comes from MerchantEnv.
        return MerchantEnv.getApplication();
    }
}
