/*
 * Describes one account in a MobileSwitchResponse list: its ticket, login, name, last login time,
 * business lines and a master flag. It is a mutable bean with a full constructor and a getter and
 * setter for each field.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;
import java.util.List;

@Keep
public class NeedAcctSwitch implements Serializable {
    static {
        b.a("42e63d641b2bec5d5c8ee11cd84f7af5");
    }

    private String ticket;
    private String login;
    private String name;
    /**
     * lastLoginTime is kept as a raw String, never parsed, and is read and written through
     * getLasLoginTime and setLasLoginTime.
     */
    private String lastLoginTime;
    /**
     * The list passed in is stored by reference, not copied, so later changes made by the caller
     * show through getBizLines.
     */
    private List<String> bizLines;
    private boolean master;

    public String getTicket() {
        return ticket;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getLasLoginTime() {
        return lastLoginTime;
    }

    public List<String> getBizLines() {
        return bizLines;
    }

    public boolean isMaster() {
        return master;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLasLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setBizLines(List<String> bizLines) {
        this.bizLines = bizLines;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public NeedAcctSwitch(String ticket, String login, String name, String lastLoginTime, List<String> bizLines, boolean master) {
        this.ticket = ticket;
        this.login = login;
        this.name = name;
        this.lastLoginTime = lastLoginTime;
        this.bizLines = bizLines;
        this.master = master;
    }
}
