/*
 * Holds the result of a login: account id, login name, master flag, business name, token,
 * weak-password flag and POI id. Gson's @SerializedName maps the lowercase keys bizacctid,
 * bizname, bizlogintoken and isweakpassword onto camel-case fields. login, isMaster and poiid
 * carry no mapping.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * Description: 登入的信息。
 */
@NoProGuard
public class Login {
    /**
     * The account id is kept as a String here, while Bizlogin reads the same key into an int.
     */
    @SerializedName(value = "bizacctid")
    private String bizAcctId;
    private String login;
    private boolean isMaster;
    @SerializedName(value = "bizname")
    private String bizName;
    @SerializedName(value = "bizlogintoken")
    private String bizLoginToken;
    @SerializedName(value = "isweakpassword")
    private boolean isWeakPassword;

    private String poiid;

    /**
     * The accessors for isWeakPassword drop the field's "is" prefix (setWeakPassword), as those
     * for isMaster do (setMaster).
     */
    public boolean isWeakPassword() {
        return isWeakPassword;
    }

    public void setWeakPassword(boolean weakPassword) {
        isWeakPassword = weakPassword;
    }

    public String getBizAcctId() {
        return bizAcctId;
    }

    public void setBizAcctId(String bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getBizLoginToken() {
        return bizLoginToken;
    }

    public void setBizLoginToken(String bizLoginToken) {
        this.bizLoginToken = bizLoginToken;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

}
