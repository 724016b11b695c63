/*
 * Exposes one MSI method, registered as switchAccount, whose SwitchAccountParams request and
 * MsiContext2 are handed to the invoke method of a SwitchAccountModule.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.switchaccount.SwitchAccountParams;

import unnamed.MsiContext2;
import unnamed.SwitchAccountModule;

public class MsiSwitchAccount implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SwitchAccountModule switchAccountImpl;

    static {
        a.c(197429415951337527L);
    }

    @MsiApiMethod(name = "switchAccount", request = SwitchAccountParams.class, scope = "mtkdb")
    public void switchAccount(SwitchAccountParams switchParams, MsiContext2 msiContext){
        Object[] args = {switchParams, msiContext};
        // A registered patch for this method id runs instead, and the delegation is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5384345)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5384345);
            return;
        }
        // The module is built on the first call, and the same one serves each later call.
        if(switchAccountImpl == null){
            switchAccountImpl = new SwitchAccountModule();
        }
        switchAccountImpl.invoke(switchParams, msiContext);
    }

}
