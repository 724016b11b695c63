/*
 * Carries a single int permission type, which is given at construction and can be read or changed
 * later.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

@Keep
public class PermissionInfoModel {

    public PermissionInfoModel(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
