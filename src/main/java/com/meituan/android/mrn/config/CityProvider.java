/*
 * Resolves the city control for a context. It prefers the one held by the MRNStrategyManager
 * singleton and otherwise asks the MRNStrategyProvider instance.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CityProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(5716567939464891191L);
    }

    public static ICityControl instance(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = CityProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9150235)) {
            return (ICityControl) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9150235);
        }
        if(MRNStrategyManager.sharedInstance().getCityControl() != null)
        {
            return MRNStrategyManager.sharedInstance().getCityControl();
        }
        // The context is used only on this path; the manager lookup ignores it.
        return MRNStrategyProvider.instance().getCityControl(context);
    }
}
