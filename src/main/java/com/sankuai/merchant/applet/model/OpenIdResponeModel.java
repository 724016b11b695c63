/*
 * Holds a single open user id string, with the same shape as OpenIdModel.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

@Keep
public class OpenIdResponeModel {
    private String openUserId;

    public String getOpenUserId() {
        return openUserId;
    }

    public void setOpenUserId(String openUserId) {
        this.openUserId = openUserId;
    }
}
