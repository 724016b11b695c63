/*
 * Serializable data holder for one record: a numeric id, a login, a login phone with its
 * international code, and masked login and mobile strings. Every field is public and also has a
 * getter and setter over the same storage. Unset ints read 0 and unset strings read null.
 */
package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class BizInfoResult implements Serializable {

    static {
        PaladinResources.a("7eef19905577891d43f4e41a30441e2c");
    }

    /**
     * Because this field is static, it is not part of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String login;
    public String loginPhone;
    public int loginPhoneInterCode;
    public String maskLogin;
    public String maskMobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public int getLoginPhoneInterCode() {
        return loginPhoneInterCode;
    }

    public void setLoginPhoneInterCode(int loginPhoneInterCode) {
        this.loginPhoneInterCode = loginPhoneInterCode;
    }

    public String getMaskLogin() {
        return maskLogin;
    }

    public void setMaskLogin(String maskLogin) {
        this.maskLogin = maskLogin;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }
}
