/*
 * Holds three strings: an account id, a login token and a login name. Each has a plain getter and
 * setter. Nothing is checked or converted, so null or empty values pass through unchanged.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Register {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(516135273098120116L);
    }

    public String bizacctid;

    public String bizlogintoken;

    public String login;

    public String getBizacctid() {
        return bizacctid;
    }

    public String getBizlogintoken() {
        return bizlogintoken;
    }

    public String getLogin() {
        return login;
    }

    public void setBizacctid(String bizacctid) {
        this.bizacctid = bizacctid;
    }

    public void setBizlogintoken(String bizlogintoken) {
        this.bizlogintoken = bizlogintoken;
    }

    public void setLogin(String login) {
        this.login = login;
    }

}
