/*
 * Holds a business account's profile fields with non-null string defaults and converts them into a
 * BizAccount through BizAccountFactory. A null input to the converter yields the factory's default
 * account instead of null.
 */
package com.sankuai.merchant.user;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.data.BizAccount;
import com.sankuai.merchant.user.data.BizAccountFactory;

@Keep
public class ObfuscatedBizAccount {
    public static ChangeQuickRedirect changeQuickRedirect;
    static{a.c(-5619378190582941940L);}
    public String accountName;
    public String nickname;
    public String phone;
    public String email;
    public String avatarUrl;
    public String companyName;
    public String region;
    /**
     * The constructor sets this true; verified is never set there and stays false.
     */
    public boolean active;
    public boolean verified;

    public ObfuscatedBizAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ObfuscatedBizAccount.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5425481)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5425481);
            return;
        }
        // Each string starts empty rather than null, so unset fields reach the factory as empty
        // strings.
        accountName = "";
        nickname = "";
        phone = "";
        email = "";
        avatarUrl = "";
        companyName = "";
        region = "";
        active = true;
    }

    /**
     * Fields go to createAccount in declaration order: accountName, nickname, phone, email,
     * avatarUrl, companyName, region, active, verified.
     */
    public static BizAccount getNormalBizAccountFromObfuscatedBizAccount(ObfuscatedBizAccount obfuscatedBizAccount) {
        Object[] objArr = {obfuscatedBizAccount};
        ChangeQuickRedirect changeQuickRedirect = ObfuscatedBizAccount.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14781049)) {
            return (BizAccount) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14781049);
        } else if (obfuscatedBizAccount == null) {
            return BizAccountFactory.createDefaultAccount();
        } else {
            return BizAccountFactory.createAccount(obfuscatedBizAccount.accountName, obfuscatedBizAccount.nickname, obfuscatedBizAccount.phone, obfuscatedBizAccount.email, obfuscatedBizAccount.avatarUrl, obfuscatedBizAccount.companyName, obfuscatedBizAccount.region, obfuscatedBizAccount.active, obfuscatedBizAccount.verified);
        }
    }
}
