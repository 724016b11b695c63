/*
 * Serializable account record: identity, token, store, type, phone, role flags, business list,
 * source ids and a raw JSON string. It is filled either by the all-field constructor or by chained
 * setters, and read through getters. Getters and setters hand list references straight through
 * without copying. The constructor and toString first ask PatchProxy whether a patch covers them;
 * if it does, the patch's result is used and the normal body is skipped.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class BizAccount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * If PatchProxy takes over here, none of the assignments below run, so every field stays at
     * its default: null, false or 0.
     */
    public BizAccount(String id, String token, String login, String poiIdStr, String poiName, String type, String phone, boolean isMaster, boolean isWeakPassword, String name, List<BizAccountBusiness> accountBusiness, List<Integer> bgSources, int curBgSource, String epAccountJson) {
        // The arguments are packed into one Object array for PatchProxy, so the primitives are
        // boxed. Booleans become a Byte of 1 or 0, so isMaster=true is sent as 1; curBgSource is
        // boxed as an Integer.
        Object[] args = {id, token, login, poiIdStr, poiName, type, phone, Byte.valueOf(isMaster ? (byte) 1 : (byte) 0), Byte.valueOf(isWeakPassword ? (byte) 1 : (byte) 0), name, accountBusiness, bgSources, Integer.valueOf(curBgSource), epAccountJson};
        ChangeQuickRedirect changeQuickRedirect = BizAccount.changeQuickRedirect;
        // The int passed here and to accessDispatch is the id paired with this constructor; it
        // must match on both calls.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2396827)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2396827);
            return;
        }
        this.id = id;
        this.token = token;
        this.login = login;
        this.poiIdStr = poiIdStr;
        this.poiName = poiName;
        this.type = type;
        this.phone = phone;
        this.isMaster = isMaster;
        this.isWeakPassword = isWeakPassword;
        this.name = name;
        this.accountBusiness = accountBusiness;
        this.bgSources = bgSources;
        this.curBgSource = curBgSource;
        this.epAccountJson = epAccountJson;
    }

    static {
        com.meituan.android.paladin.a.c(8916125946494011851L);
    }

    public String id;

    //token
    public String token;

    public String login;

    public String poiIdStr;

    //门店名字
    public String poiName;

    //账号类型
    public String type;

    //手机号
    public String phone;

    //是否是主账号
    public boolean isMaster;

    //是否弱密码
    public boolean isWeakPassword;

    //当前账号姓名
    public String name;
    //账号业务列表
    public List<BizAccountBusiness> accountBusiness;

    /**
     * The list reference is stored and returned as is, so a caller that changes it also changes
     * this account.
     */
    public List<Integer> bgSources;

    /**
     * volatile makes a value written by setCurBgSource visible to other threads calling
     * getCurBgSource without a lock. A read followed by a write is still not atomic.
     */
    public volatile int curBgSource;

    /**
     * Kept as an unparsed JSON string; nothing in this class reads its contents.
     */
    public String epAccountJson;

    /**
     * Returns the stored list itself, not a copy, and may return null if the list was never set.
     */
    public List<BizAccountBusiness> getAccountBusiness() {
        return this.accountBusiness;
    }

    public List<Integer> getBgSources() {
        return this.bgSources;
    }

    public int getCurBgSource() {
        return this.curBgSource;
    }

    public String getEpAccountJson() {
        return this.epAccountJson;
    }

    public String getId() {
        return this.id;
    }

    public String getLogin() {
        return this.login;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPoiIdStr() {
        return this.poiIdStr;
    }

    public String getPoiName() {
        return this.poiName;
    }

    public String getToken() {
        return this.token;
    }

    public String getType() {
        return this.type;
    }

    public boolean isMaster() {
        return this.isMaster;
    }

    public boolean isWeakPassword() {
        return this.isWeakPassword;
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * setId("7").setToken("t").setMaster(true) on one account.
     */
    public BizAccount setAccountBusiness(List<BizAccountBusiness> accountBusiness) {
        this.accountBusiness = accountBusiness;
        return this;
    }

    public BizAccount setBgSources(List<Integer> bgSources) {
        this.bgSources = bgSources;
        return this;
    }

    public BizAccount setCurBgSource(int curBgSource) {
        this.curBgSource = curBgSource;
        return this;
    }

    public BizAccount setEpAccountJson(String epAccountJson) {
        this.epAccountJson = epAccountJson;
        return this;
    }

    public BizAccount setId(String id) {
        this.id = id;
        return this;
    }

    public BizAccount setLogin(String login) {
        this.login = login;
        return this;
    }

    public BizAccount setMaster(boolean isMaster) {
        this.isMaster = isMaster;
        return this;
    }

    public BizAccount setName(String name) {
        this.name = name;
        return this;
    }

    public BizAccount setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public BizAccount setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
        return this;
    }

    public BizAccount setPoiName(String poiName) {
        this.poiName = poiName;
        return this;
    }

    public BizAccount setToken(String token) {
        this.token = token;
        return this;
    }

    public BizAccount setType(String type) {
        this.type = type;
        return this;
    }

    public BizAccount setWeakPassword(boolean isWeakPassword) {
        this.isWeakPassword = isWeakPassword;
        return this;
    }

    @Override
    public String toString() {
        // toString takes no parameters, so an empty array is passed to PatchProxy.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizAccount.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1564754)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1564754);
        }
        // Fields appear in declaration order. A null string prints as 'null' inside the quotes,
        // and the lists print through their own toString.
        return "BizAccount{id='" + this.id + "', token='" + this.token + "', login='" + this.login + "', poiIdStr='" + this.poiIdStr + "', poiName='" + this.poiName + "', type='" + this.type + "', phone='" + this.phone + "', isMaster=" + this.isMaster + ", isWeakPassword=" + this.isWeakPassword + ", name='" + this.name + "', accountBusiness=" + this.accountBusiness + ", bgSources=" + this.bgSources + ", curBgSource=" + this.curBgSource + ", epAccountJson='" + this.epAccountJson + "'}";
    }
}
