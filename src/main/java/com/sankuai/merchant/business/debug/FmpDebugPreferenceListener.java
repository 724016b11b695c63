/*
 * Passes every change of the preference this listener is attached to straight to
 * DebugSettingsFragment.onFmpDebugChanged, and that method's boolean answers whether Android
 * accepts the new value.
 */
package com.sankuai.merchant.business.debug;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FmpDebugPreferenceListener implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The settings screen that owns the change logic; this listener holds no state of its own
     * beyond it.
     */
    private final DebugSettingsFragment fragment;

    public FmpDebugPreferenceListener(DebugSettingsFragment debugSettingsFragment) {
        this.fragment = debugSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Object[] objArr = {preference, obj};
        ChangeQuickRedirect changeQuickRedirect = FmpDebugPreferenceListener.changeQuickRedirect;
        // When a Robust hot patch is installed for this method, isSupport is true and the patched
        // body's result is returned instead of the fragment's answer.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ad5aee911b7e31db2b4e513ab8f9ef0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ad5aee911b7e31db2b4e513ab8f9ef0")).booleanValue();
        }
        return this.fragment.onFmpDebugChanged(preference, obj);
    }
}
