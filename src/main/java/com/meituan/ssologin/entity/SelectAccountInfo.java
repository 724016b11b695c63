package com.meituan.ssologin.entity;

import java.io.Serializable;

/**
 * One account a phone number may sign in as: its account name and its login channel. An account
 * of the "sso" channel (or with no url) is signed in here; any other opens its url.
 */
public class SelectAccountInfo implements Serializable {
    private String account;
    private String loginChannel;
    private String url;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
