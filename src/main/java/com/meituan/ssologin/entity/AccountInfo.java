/*
 * Plain data holder for one account record: ids, company and approval-center details, login name
 * and phone. Each value is a public field and also has a getter and setter pair. The setters store
 * values as given, with no checks, so nulls and zeros pass straight through. toString joins every
 * field into one readable line.
 */
package com.meituan.ssologin.entity;

import com.meituan.android.paladin.b;

public class AccountInfo {
    static {
        b.a("6c47462c40801a17b41a7a52177a0a5e");
    }

    /**
     * ssoid  id
     */
    public long id;
    /**
     * ssoid  区分当前账号是否默认主账号
     */
    public int currentAccount;
    /**
     * ssoid  切换环境中工卡登陆需要用到的登陆名
     */
    public String loginName;
    /**
     * ssoid  切换环境中工卡登陆需要用到的账号
     */
    public String account;
    /**
     * ssoid  公司名字
     */
    public String entName;
    /**
     * A long that stays 0 until set, as id, entId and currentAccount also do.
     */
    public long bizId;
    /**
     * ssoid  账号所属的公司ID
     */
    public long entId;
    /**
     * ssoid  账号所属的审批中心名称
     */
    public String bizName;
    /**
     * ssoid  国际区号，中国为86
     */
    public String interCode;
    /**
     * ssoid  用户手机号
     */
    public String mobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public long getEntId() {
        return entId;
    }

    public void setEntId(long entId) {
        this.entId = entId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    @Override
    public String toString() {

        // Strings are wrapped in single quotes, and so are bizId and entId even though they are
        // longs. For example, entId 7 prints as entId='7', and a null loginName prints as
        // loginName='null'. id and currentAccount are printed bare, as id=5.
        return "AccountInfo{" +
                "id=" + id +
                ", currentAccount=" + currentAccount +
                ", loginName='" + loginName + '\'' +
                ", account='" + account + '\'' +
                ", entName='" + entName + '\'' +
                ", bizId='" + bizId + '\'' +
                ", entId='" + entId + '\'' +
                ", bizName='" + bizName + '\'' +
                ", interCode='" + interCode + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
