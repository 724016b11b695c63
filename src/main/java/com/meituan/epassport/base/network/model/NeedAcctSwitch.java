/*
 * One account entry in a multi-account list. It holds a ticket, login, name, last login time,
 * business lines, a master flag and extra data lines. The only declared constructor takes six
 * values, so Java generates no no-argument constructor. That constructor leaves exData null until
 * setExData is called.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class NeedAcctSwitch implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String ticket;

    private String login;

    private String name;

    /**
     * Kept as the server's string; nothing in this class parses it.
     */
    private String lastLoginTime;

    /**
     * Stored by reference as given. The class makes no copy and does no null check.
     */
    private List<String> bizLines;

    /**
     * Defaults to false when not set.
     */
    private boolean master;

    /** Further label and value lines the server shows under the account. */
    private List<AccountExData> exData;

    static {
        b.a("bf9f95f4ba45b20894fddcc40c0c5053");
    }

    public String getTicket() {
        return ticket;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    /**
     * The accessor pair for lastLoginTime is named getLasLoginTime and setLasLoginTime, so callers
     * must use those spellings.
     */
    public String getLasLoginTime() {
        return lastLoginTime;
    }

    public List<String> getBizLines() {
        return bizLines;
    }

    public boolean isMaster() {
        return master;
    }

    public List<AccountExData> getExData() {
        return exData;
    }

    public void setExData(List<AccountExData> exData) {
        this.exData = exData;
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

    /**
     * Sets every field except exData, which stays null until setExData is called.
     */
    public NeedAcctSwitch(String ticket, String login, String name, String lastLoginTime, List<String> bizLines, boolean master) {
        // PatchProxy takes an Object array, so the boolean master is passed as a Byte of 1 for
        // true or 0 for false. The same array is built again for accessDispatch.
        if (PatchProxy.isSupport(new Object[]{ticket, login, name, lastLoginTime, bizLines, new Byte(master ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8eaa94021ccf4533e4a02ab96dd8e542", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ticket, login, name, lastLoginTime, bizLines, new Byte(master ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8eaa94021ccf4533e4a02ab96dd8e542");
            return;
        }
        this.ticket = ticket;
        this.login = login;
        this.name = name;
        this.lastLoginTime = lastLoginTime;
        this.bizLines = bizLines;
        this.master = master;
    }
}
