/*
 * Holds one home menu entry, loaded as a list by MenuDataLoader; it has the same entry fields as
 * CoopData plus an error flag, and is Serializable so instances can pass through Java
 * serialization, such as a Bundle's serializable extras.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class MenuData implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean hasPermission;
    private String permissionMsg;
    private boolean error;
    private String name;
    private String iconUrl;
    private boolean isNew;
    private boolean isCombo;
    private String redirectUrl;
    private String keyword;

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

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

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

    /**
     * These accessors are named getIsNew/setIsNew, unlike CoopData's isNew()/setNew(); under
     * JavaBeans naming this pair defines a property called isNew, while CoopData's defines one
     * called new.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Same get/setIs naming as for isNew, giving a property called isCombo.
     */
    public boolean getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(boolean combo) {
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
