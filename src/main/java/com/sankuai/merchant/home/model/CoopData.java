/*
 * Holds one cooperation entry as the home cooperation grid uses it: name and icon fill the cell,
 * while the permission pair, combo flag, redirect URL and keyword decide what a tap does and what
 * the launched page receives.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CoopData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown as the cell title, sent as "id" in click tracking and passed as "title" in the launch
     * Bundle.
     */
    private String name;
    private String iconUrl;
    /**
     * When false, a tap shows permissionMsg as a toast and opens nothing.
     */
    private boolean hasPermission;
    private String permissionMsg;

    private boolean isNew;

    /**
     * When true, a tap opens the fixed switch page instead of redirectUrl.
     */
    private boolean isCombo;

    /**
     * With permission granted, a null or empty URL makes a tap do nothing, not even tracking.
     */
    private String redirectUrl;

    private String keyword;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public String getPermissionMsg() {
        return permissionMsg;
    }

    public void setPermissionMsg(String permissionMsg) {
        this.permissionMsg = permissionMsg;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
