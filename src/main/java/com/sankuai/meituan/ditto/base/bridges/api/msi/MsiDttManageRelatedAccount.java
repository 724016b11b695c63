/*
 * Exposes one MSI method, dttManageRelatedAccount. It takes a RelatedAccountParams request with
 * its MsiContext2 and hands both to a RelatedAccountBridge, which does the work through that
 * context.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount.RelatedAccountParams;

import unnamed.MsiContext2;
import unnamed.RelatedAccountBridge;

public class MsiDttManageRelatedAccount implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelatedAccountBridge relatedAccountImpl;

    static {
        a.c(1462922729321385744L);
    }

    @MsiApiMethod(name = "dttManageRelatedAccount", request = RelatedAccountParams.class, scope = "mtkdb")
    public void manageRelatedAccount(RelatedAccountParams relatedParams, MsiContext2 msiContext){
        Object[] args = {relatedParams, msiContext};
        // When PatchProxy reports a patch for this method id, the patched body handles the call
        // and the rest of this method is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6997665)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6997665);
            return;
        }
        // The bridge is built lazily on the first call and reused by every later call on this
        // instance.
        if(relatedAccountImpl == null){
            relatedAccountImpl = new RelatedAccountBridge();
        }
        relatedAccountImpl.handle(relatedParams, msiContext);
    }
}
