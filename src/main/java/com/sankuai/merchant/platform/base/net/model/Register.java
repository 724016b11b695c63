/*
 * Holds the account id, login name and login token from registration. Its all-lowercase field
 * names equal the keys that Login maps with @SerializedName, so no mapping is declared here.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class Register {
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
