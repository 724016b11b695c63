/*
 * A Gson-mapped order tag entry with a show flag, a tag type string and a tip text, each read and
 * written directly through its accessor.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class OrderTagsItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(1233252257639871622L);
    }

    /**
     * This is a boxed Boolean, so a missing key or a JSON null leaves it null and getShow can
     * return null. Unboxing that result without a check throws NullPointerException.
     */
    @SerializedName("show")
    public Boolean show;
    @SerializedName("tagType")
    public String tagType;
    @SerializedName("tip")
    public String tip;

    public Boolean getShow() {
        return show;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTip() {
        return tip;
    }

    public void setShow(Boolean showValue) {
        show = showValue;
    }

    public void setTagType(String tagTypeValue) {
        tagType = tagTypeValue;
    }

    public void setTip(String tipValue) {
        tip = tipValue;
    }
}
