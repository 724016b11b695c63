/*
 * Holds the logout parameter eventFrom, which the constructor presets to "passive", so a caller
 * that never assigns it still sends that value.
 */
package com.meituan.msi.adapter.mtlogin;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class MtLogoutParam {
    static {
        b.a("1fa43cf7a37be51839537f358c90441b");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public MtLogoutParam() {
        // If PatchProxy takes this call, the preset is skipped and eventFrom stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5352493)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5352493);
            return;
        }
        this.eventFrom = "passive";
    }

    public String eventFrom;
}
