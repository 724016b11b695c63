/*
 * Wraps a list of BizAccount objects behind one field, with a getter and setter that store and
 * return the same list reference.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BizAccountListEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5347988416640502193L);
    }

    /**
     * Null until set.
     */
    public List<BizAccount> accountList;

    public List<BizAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<BizAccount> accountList) {
        this.accountList = accountList;
    }
}
