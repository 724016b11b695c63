/*
 * Static entry point that hands a merchant-info request to the shared MCAccountManager instance,
 * which delivers the result through the given callback; a registered PatchProxy replacement runs
 * instead when present.
 */
package com.meituan.doraemon.merchant;

import android.support.annotation.NonNull;

import com.meituan.doraemon.account.MCAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCMerchantManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getMerchantInfo(@NonNull IGetMerchantInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "510e548939b77203ced4af5892116518", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "510e548939b77203ced4af5892116518");
            return;
        }
        MCAccountManager.instance().getMerchantInfo(callback);
    }
}
