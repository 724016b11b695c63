/*
 * Holds the result of a merchant registration as three string fields with plain getters and
 * setters; BizRegisterLoader returns it wrapped in an ApiResponse.
 */
package com.sankuai.merchant.coremodule.passport.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Register {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String bizacctid;
    private String login;
    private String bizlogintoken;

    public String getBizacctid() {
        return bizacctid;
    }

    public void setBizacctid(String bizacctid) {
        this.bizacctid = bizacctid;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getBizlogintoken() {
        return bizlogintoken;
    }

    public void setBizlogintoken(String bizlogintoken) {
        this.bizlogintoken = bizlogintoken;
    }
}
