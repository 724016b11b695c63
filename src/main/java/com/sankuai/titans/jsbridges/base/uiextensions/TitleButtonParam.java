/*
 * Holds the settings for one title-bar button, which Gson fills from the JSON keys type, icon,
 * text and disable. @Expose lets Gson include these fields even when it skips fields that lack
 * that annotation.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 标题栏按钮参数
 */
public class TitleButtonParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题栏按钮类型
     */
    @Expose
    @SerializedName("type")
    public String type;

    /**
     * 按钮图标
     */
    @Expose
    @SerializedName("icon")
    public String icon;

    /**
     * 按钮文字
     */
    @Expose
    @SerializedName("text")
    public String text;

    /**
     * 按钮是否禁用
     */
    @Expose
    @SerializedName("disable")
    public int disable;

    static {
        // Runs once when the class is first initialized and passes a fixed identifier to b.a.
        b.a("1236376305630a0d59064f44859682f3");
    }
}
