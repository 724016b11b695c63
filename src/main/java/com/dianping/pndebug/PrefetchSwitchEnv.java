/*
 * Supplies rule URLs for RuleUrlProvider by passing the context and key to
 * ContextHelper.passThrough and returning its result unchanged. The Keep annotation stops
 * code-shrinking tools from removing or renaming the class.
 */
package com.dianping.pndebug;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ContextHelper;
import unnamed.RuleUrlProvider;

@Keep
public class PrefetchSwitchEnv implements RuleUrlProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(-3219567436671720165L);
    }

    @Override
    public String getRuleUrl(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, this, changeQuickRedirect, 14916157)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key},
                    this, changeQuickRedirect, 14916157);
        }
        return ContextHelper.passThrough(context, key);
    }
}
