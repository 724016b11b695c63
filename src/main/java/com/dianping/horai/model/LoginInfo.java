/*
 * Mutable bean describing a shop login, holding the shop id and name, a callback URL and several
 * flags, each with a getter and setter. The constructor sets online and changeDevice to true and
 * isForce to false. open, shopId and multiLoginSwitch keep Java defaults of false and 0. The
 * fields are public, so code can also read or write them directly, bypassing the accessors.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String callbackUrl;
    public boolean changeDevice;
    public boolean isForce;
    public int multiLoginSwitch;
    public boolean online;
    public boolean open;
    public int shopId;
    public String shopName;

    /**
     * If PatchProxy dispatches the constructor, the early return skips the defaults below and
     * online and changeDevice stay false.
     */
    public LoginInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5860a4df54e4bcb73796aa0cd09eb9ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5860a4df54e4bcb73796aa0cd09eb9ad");
            return;
        }
        // These two flags default to true, so a caller that never sets them reports online and
        // changeDevice as true.
        this.online = true;
        this.changeDevice = true;
        this.isForce = false;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopId() {
        return this.shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getMultiLoginSwitch() {
        return this.multiLoginSwitch;
    }

    public void setMultiLoginSwitch(int multiLoginSwitch) {
        this.multiLoginSwitch = multiLoginSwitch;
    }

    public boolean isChangeDevice() {
        return this.changeDevice;
    }

    public void setChangeDevice(boolean changeDevice) {
        this.changeDevice = changeDevice;
    }

    public boolean isForce() {
        return this.isForce;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
