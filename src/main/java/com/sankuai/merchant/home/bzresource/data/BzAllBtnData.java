/*
 * Holds a header button's link and its left-side label as plain public strings; CaterMenuData,
 * MarketingV2Data and PolicyMenusData each embed one as their button field.
 */
package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description Bz button格式
 */
@Keep
public class BzAllBtnData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 更多按钮
     */
    public String url;

    /**
     * 左边文本
     */
    public String value;

    static {
        b.a("f6c948aea71e4c3c079aec00fd2e99a1");
    }

}
