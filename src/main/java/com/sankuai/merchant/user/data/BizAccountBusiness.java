/*
 * Pairs a business id with a merchant type label, with getters and setters for both. obtainDefault
 * builds a one-item list holding a placeholder entry with id "-1". The two-argument constructor
 * and obtainDefault first ask PatchProxy whether to run a patch instead.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class BizAccountBusiness implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a fresh mutable ArrayList on every call, so callers can add to it without affecting
     * each other. Because the method is static, null is passed to PatchProxy as the target instead
     * of this.
     */
    public static List<BizAccountBusiness> obtainDefault() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizAccountBusiness.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12436122)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12436122);
        }
        BizAccountBusiness business = new BizAccountBusiness("-1", "商家端test");
        List<BizAccountBusiness> list = new ArrayList<>();
        list.add(business);
        return list;
    }

    static {
        com.meituan.android.paladin.a.c(7465392449312164279L);
    }

    //业务ID
    public String accountBizId;
    //商家类型
    public String accountType;

    /**
     * Leaves both fields null.
     */
    public BizAccountBusiness() {
    }

    /**
     * When PatchProxy handles this call, the fields below are never assigned and both stay null.
     */
    public BizAccountBusiness(String accountBizId, String accountType) {
        Object[] args = {accountBizId, accountType};
        ChangeQuickRedirect changeQuickRedirect = BizAccountBusiness.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 726288)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 726288);
            return;
        }
        this.accountBizId = accountBizId;
        this.accountType = accountType;
    }

    public String getAccountBizId() {
        return this.accountBizId;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setAccountBizId(String accountBizId) {
        this.accountBizId = accountBizId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
