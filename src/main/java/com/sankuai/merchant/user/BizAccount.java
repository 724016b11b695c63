/*
 * A mutable holder for seven strings and two flags, filled by either constructor and then read or
 * replaced one field at a time by plain getters and setters, with no links between fields, so
 * calls may come in any order.
 */
package com.sankuai.merchant.user;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The support-library Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class BizAccount {
    /**
     * Static and shared by every instance; the constructors pass it to each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String token;
    private String login;
    private String poiId;
    private String poiName;
    private boolean isMaster;
    private String type;
    private String phone;
    private boolean isWeakPassword;

    static {
        // Runs once when the class loads, before either constructor.
        PaladinLoader.mark("b7d85299fb443e174418c92c977cb721");
    }

    public BizAccount(String id, String token, String login, boolean isMaster, String poiId, String poiName, boolean isWeekPwd, String type, String phone) {
        // Booleans are boxed as Byte 1 or 0 for the argument array; if PatchProxy reports support,
        // accessDispatch gets the arguments and every assignment below is skipped.
        if (PatchProxy.isSupport(new Object[]{id, token, login, new Byte(isMaster ? (byte) 1 : (byte) 0), poiId, poiName, new Byte(isWeekPwd ? (byte) 1 : (byte) 0), type, phone}, this, changeQuickRedirect, false, "7cf9eabf82902a0d1e02ce24d51bf728", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, token, login, new Byte(isMaster ? (byte) 1 : (byte) 0), poiId, poiName, new Byte(isWeekPwd ? (byte) 1 : (byte) 0), type, phone}, this, changeQuickRedirect, false, "7cf9eabf82902a0d1e02ce24d51bf728");
            return;
        }
        // These defaults are overwritten just below, so a null argument still leaves its field
        // null; isWeakPassword gets no default here and starts as Java's false.
        this.id = "";
        this.token = "";
        this.login = "";
        this.poiId = "";
        this.poiName = "";
        this.isMaster = true;
        this.type = "";
        this.phone = "";
        this.id = id;
        this.token = token;
        this.login = login;
        this.poiId = poiId;
        this.poiName = poiName;
        this.isMaster = isMaster;
        this.isWeakPassword = isWeekPwd;
        this.type = type;
        this.phone = phone;
    }

    public BizAccount() {
        // Java requires this() first, so the fields already hold empty strings, master true and
        // weak password false before this constructor's own patch check runs.
        this("", "", "", true, "", "", false, "", "");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f2cb68d8ca94ba463a5b051d14992f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f2cb68d8ca94ba463a5b051d14992f");
        }
    }

    public String getId() {
        return this.id;
    }

    /**
     * No setter checks its argument; null and empty values are stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPoiId() {
        return this.poiId;
    }

    public void setPoiId(String poiid) {
        this.poiId = poiid;
    }

    public String getPoiName() {
        return this.poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public boolean isMaster() {
        return this.isMaster;
    }

    public void setMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public boolean isWeakPassword() {
        return this.isWeakPassword;
    }

    public void setWeakPassword(boolean isWeakPassword) {
        this.isWeakPassword = isWeakPassword;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
