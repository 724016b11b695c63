package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One figure of a home card's data row: its title, its value and the description under it (the
 * row shows descriptions unless told not to). The strings are kept as the server sends them.
 */
@Keep
public class CardContentData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String value;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
