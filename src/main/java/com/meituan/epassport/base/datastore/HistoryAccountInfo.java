package com.meituan.epassport.base.datastore;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * An account name used to sign in on this device, with the password kept when the user asked to
 * remember it (empty otherwise).
 */
@Keep
public class HistoryAccountInfo implements Serializable {
    private String login;
    private String password;
    private long time;

    public HistoryAccountInfo() {
    }

    public HistoryAccountInfo(String login, String password) {
        this.login = login;
        this.password = password;
        this.time = System.currentTimeMillis();
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
