/*
 * Holds the cooperation mode flag and a cooperation URL. displayCoop defaults to false, the
 * self-application case described on the field.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * Description: 商户合作实体
 */
@NoProGuard
public class CooperateData {

    private boolean displayCoop;    //DisplayCoop == true：小二邀请商家合作。false：用户自主申请合作
    private String coopUrl;

    public boolean isDisplayCoop() {
        return displayCoop;
    }

    public void setDisplayCoop(boolean displayCoop) {
        this.displayCoop = displayCoop;
    }

    public String getCoopUrl() {
        return coopUrl;
    }

    public void setCoopUrl(String coopUrl) {
        this.coopUrl = coopUrl;
    }
}
