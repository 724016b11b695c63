/*
 * Pairs a Fragment class with a Bundle in two public fields that the constructor sets.
 */
package com.dianping.horai.common.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

public class HDSettingsShowFragmentEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Bundle mBundle;
    public Class<? extends Fragment> fragmentClass;

    /**
     * Neither argument is checked, so either field may be null.
     */
    public HDSettingsShowFragmentEvent(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        this.fragmentClass = fragmentClass;
        this.mBundle = bundle;
    }
}
