/*
 * Presents account-and-password login in the ordinary login mode. initPassportData keeps the
 * AccountLoginInfo in mLoginInfo and copies its fields into the inherited mAccountMap, and both
 * isNeedWeakPassWord and isNeedYoda return true.
 */
package com.meituan.epassport.core.presenter;

import android.support.annotation.NonNull;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

public class V2LoginAccountPresenter extends AbsAccountPresenter {

    public V2LoginAccountPresenter(@NonNull RequestCallback<BizApiResponse<User>> callback) {
        super(callback);
    }

    @Override
    public void initPassportData(@NonNull AccountLoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }

        // Clearing first stops a key from an earlier call from lingering; without it,
        // isWaiMaiLogin would stay set when a WaiMai login is followed by a normal one. getLogin
        // and getPassword must be non-null because toString is called on them.
        mAccountMap.clear();
        mLoginInfo = loginInfo;
        mAccountMap.put("login", loginInfo.getLogin().toString());
        mAccountMap.put("password", loginInfo.getPassword().toString());
        mAccountMap.put("remember_password", String.valueOf(loginInfo.getRememberPwd()));
        mAccountMap.put("part_type", String.valueOf(loginInfo.getPartType()));
        mAccountMap.put("part_key", String.valueOf(loginInfo.getPartKey()));
        if (loginInfo.isWaiMaiLogin()) {
            mAccountMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
    }

    @Override
    public boolean isNeedWeakPassWord() {
        return true;
    }

    @Override
    public boolean isNeedYoda() {
        return true;
    }
}
