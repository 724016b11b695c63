/*
 * Holds six flags, each false unless set, that mark which account details still need changing or
 * binding: password, login, name, contact, mobile binding and repeated password. TokenBaseModel
 * carries one as needChange, so callers can read these flags next to the token.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class NeedChangeModel implements Serializable {
    static {
        // Like every model in this package, the class passes a fixed string to b.a once, when it
        // is first loaded.
        b.a("8bd48b72579496ceadfb6460cd13018a");
    }

    /**
     * 是否需要重置密码
     */
    private boolean needChangePassword;

    /**
     * 是否需要重置账号
     */
    private boolean needChangeLogin;

    /**
     * 是否需要重置姓名
     */
    private boolean needChangeName;

    /**
     * 是否重置联系电话
     */
    private boolean needChangeContact;

    /**
     * 是否绑定手机
     */
    private boolean needBindMobile;

    /**
     * 是否需要修改重复密码
     */
    private boolean needChangeRepetition;

    /**
     * Each getter returns its stored flag as is; no flag depends on another, so any mix of true
     * values can occur.
     */
    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public boolean isNeedChangeLogin() {
        return needChangeLogin;
    }

    public boolean isNeedChangeName() {
        return needChangeName;
    }

    public boolean isNeedChangeContact() {
        return needChangeContact;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setNeedChangeLogin(boolean needChangeLogin) {
        this.needChangeLogin = needChangeLogin;
    }

    public void setNeedChangeName(boolean needChangeName) {
        this.needChangeName = needChangeName;
    }

    public void setNeedChangeContact(boolean needChangeContact) {
        this.needChangeContact = needChangeContact;
    }

    public void setNeedBindMobile(boolean needBindMobile) {
        this.needBindMobile = needBindMobile;
    }

    /**
     * The getter and setter for needChangeRepetition sit after the others but work the same way: a
     * plain read and write with no check.
     */
    public boolean isNeedChangeRepetition() {
        return needChangeRepetition;
    }

    public void setNeedChangeRepetition(boolean needChangeRepetition) {
        this.needChangeRepetition = needChangeRepetition;
    }
}
