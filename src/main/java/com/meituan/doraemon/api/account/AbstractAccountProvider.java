/*
 * Partial account provider that gives default answers for account type, merchant info and login
 * state, and leaves the remaining IAccountProvider methods to subclasses.
 */
package com.meituan.doraemon.api.account;

import android.support.annotation.NonNull;

import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.merchant.MCMerchantInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractAccountProvider implements IAccountProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String MERCHANT_INFO_CHANGED_EVENT = "doraemon:merchant_info_changed";

    @Override
    public String accountType() {
        // When PatchProxy reports support for this method id, the accessDispatch result is
        // returned and the default body is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2604440)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2604440);
        }
        return "epassport";
    }

    public void getMerchantInfo(@NonNull IGetMerchantInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 9731563)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 9731563);
            return;
        }
        // Answers synchronously with a newly constructed, empty MCMerchantInfo, only ever through
        // onSuccess.
        callback.onSuccess(new MCMerchantInfo());
    }

    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7623296)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7623296);
        }
        // Login state comes from the subclass token: any non-null token, even an empty one, counts
        // as logged in.
        return getLoginToken() != null;
    }
}
