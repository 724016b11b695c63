/*
 * Maps the response of getMenu: a nullable Integer code and a data object whose menus group holds
 * the items under one fixed JSON key. Items are typed as plain Object, so their shape is left to
 * whoever reads them. Below the top level only getters exist, so these objects are filled by
 * deserialization rather than by setters.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AppWidgetUIData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3218002259935259024L);
    }

    /**
     * Integer rather than int, so an absent code reads as null, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public MenuData data;

    public Integer getCode() {
        return code;
    }

    public MenuData getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(MenuData menuData) {
        this.data = menuData;
    }


    public static class MenuData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("menus")
        public MenuGroup menus;

        public MenuGroup getMenus() {
            return menus;
        }


        public static class MenuGroup {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Bound to one fixed numeric key; items filed under any other group key in the
             * response are not captured.
             */
            @SerializedName("100057546")
            public List<Object> items;

            public List<Object> getItems() {
                return items;
            }

        }

    }
}
