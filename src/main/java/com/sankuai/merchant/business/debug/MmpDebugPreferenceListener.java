/*
 * Sends every change of its preference to DebugSettingsFragment.onMmpDebugChanged and returns that
 * method's boolean, which tells Android whether to keep or reject the new value.
 */
package com.sankuai.merchant.business.debug;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MmpDebugPreferenceListener implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that decides what the change does; the listener only forwards to it.
     */
    private final DebugSettingsFragment fragment;

    public MmpDebugPreferenceListener(DebugSettingsFragment debugSettingsFragment) {
        this.fragment = debugSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Object[] objArr = {preference, obj};
        ChangeQuickRedirect changeQuickRedirect = MmpDebugPreferenceListener.changeQuickRedirect;
        // An installed Robust patch for this method takes over here, and its result replaces the
        // fragment's decision.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ed25a6023211429ed6f3935683185039", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ed25a6023211429ed6f3935683185039")).booleanValue();
        }
        return this.fragment.onMmpDebugChanged(preference, obj);
    }
}
