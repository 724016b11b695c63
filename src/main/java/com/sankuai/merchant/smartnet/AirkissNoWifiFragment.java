/*
 * Supplies the layout shown by AirkissActivity when no Wi-Fi SSID is found, and adds nothing else
 * to BaseFragment. getFragment creates it with this no-arg constructor and no arguments bundle.
 * The constructor has the same PatchProxy guard as the other classes.
 */
package com.sankuai.merchant.smartnet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.baseui.BaseFragment;

public class AirkissNoWifiFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AirkissNoWifiFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1a742fe872fea3304a5c503d33d972", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1a742fe872fea3304a5c503d33d972", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.platform_airkiss_nowifi_fragment;
    }
}
