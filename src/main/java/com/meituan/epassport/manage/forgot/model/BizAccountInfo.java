/*
 * Response model that adds one BizInfoResult, in the field bizAccount, to whatever TokenBaseModel
 * carries. @Keep keeps the class and its field from being removed or renamed by the shrinker.
 */
package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class BizAccountInfo extends TokenBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1237326684094376419L);
    }

    public BizInfoResult bizAccount;

    public BizInfoResult getBizAccount() {
        return bizAccount;
    }

    public void setBizAccount(BizInfoResult bizAccount) {
        this.bizAccount = bizAccount;
    }
}
