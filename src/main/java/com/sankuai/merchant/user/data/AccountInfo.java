package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

/**
 * The basic facts of the signed-in account as the account service returns them; field names
 * match the JSON keys.
 */
@Keep
public class AccountInfo {

    private String login;
    private String name;
    private String phone;
    private String poiIdStr;
    private String poiName;
    private String type;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPoiIdStr() {
        return poiIdStr;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AccountInfo{login='" + login + "', name='" + name + "', poiIdStr='" + poiIdStr + "', type='" + type + "'}";
    }
}
