/*
 * Base account provider that supplies shared defaults: login state is derived from getLoginToken,
 * merchant info defaults to an empty record, and the account type is a fixed string. Each method
 * first asks PatchProxy whether a patch applies and, if so, returns the dispatched result instead
 * of running its own body.
 */
package com.meituan.doraemon.account;

import android.support.annotation.NonNull;

import com.meituan.doraemon.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.merchant.MCMerchantInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractAccountProvider implements IAccountProvider {

    /**
     * Static redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户是否登录
     */
    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "096935e32646481374386fd8d7951ebc",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "096935e32646481374386fd8d7951ebc");
        }
        // Only a null token counts as logged out, so subclasses change this result just by
        // overriding getLoginToken.
        return getLoginToken() != null;
    }


    /**
     * 获取商户信息，默认返回空的商户信息
     *
     * @param callback 商户回调
     */
    public void getMerchantInfo(@NonNull final IGetMerchantInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "517872c409a81d6b87474b356774a0b4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "517872c409a81d6b87474b356774a0b4");
            return;
        }
        callback.onSuccess(new MCMerchantInfo());
    }

    /**
     * 账号类型
     */
    @Override
    public String accountType() {
        return "epassport";
    }


}
