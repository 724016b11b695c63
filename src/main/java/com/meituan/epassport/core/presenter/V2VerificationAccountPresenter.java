/*
 * Presents account-and-password login in verification mode. initPassportData fills the inherited
 * mAccountMap like the login variant, but forces part_type to 0 whatever the info holds and adds
 * dynamic_bg_source 3. isNeedWeakPassWord returns false while isNeedYoda stays true.
 */
package com.meituan.epassport.core.presenter;

import android.support.annotation.NonNull;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

public class V2VerificationAccountPresenter extends AbsAccountPresenter {

    public V2VerificationAccountPresenter(RequestCallback<BizApiResponse<User>> callback) {
        super(callback);
    }

    @Override
    public void initPassportData(@NonNull AccountLoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }

        // Cleared before filling so a key set by an earlier call, such as isWaiMaiLogin, does not
        // survive. getLogin and getPassword must be non-null because toString is called on them.
        mAccountMap.clear();
        mLoginInfo = loginInfo;
        mAccountMap.put("login", loginInfo.getLogin().toString());
        mAccountMap.put("password", loginInfo.getPassword().toString());
        mAccountMap.put("remember_password", String.valueOf(loginInfo.getRememberPwd()));
        mAccountMap.put("part_type", String.valueOf(0));
        mAccountMap.put("part_key", String.valueOf(loginInfo.getPartKey()));
        mAccountMap.put("dynamic_bg_source", "3");
        if (loginInfo.isWaiMaiLogin()) {
            mAccountMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public boolean isNeedWeakPassWord() {
        return false;
    }

    @Override
    public boolean isNeedYoda() {
        return true;
    }
}
