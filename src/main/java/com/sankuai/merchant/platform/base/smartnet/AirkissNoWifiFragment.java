/*
 * Supplies only a layout resource id, platform_airkiss_nowifi_fragment, and has no other behavior.
 * AirkissActivity creates it without arguments for every tag other than "has_wifi".
 */
package com.sankuai.merchant.platform.base.smartnet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;

public class AirkissNoWifiFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNoWifiFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16095957)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16095957);
        }
        // The layout id passes through Paladin.trace before it is returned to BaseFragment.
        return Paladin.trace(R.layout.platform_airkiss_nowifi_fragment);
    }

    static {
        Paladin.record(-4394722197766820269L);
    }
}
