/*
 * Holds a product promotion block: a title plus a list of items, each with a link, an icon
 * address, a name and two price strings. Prices are kept as text, so any arithmetic or formatting
 * on them is left to whoever reads the object.
 */
package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * @Description 商品营销模块
 */
@Keep
public class CommodMenuData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    public String title;

    /**
     * 数据内容
     */
    public ArrayList<CommodMenuContentData> content;

    static {
        b.a("3f9fd1a9b156aa9440e352a5931483f0");
    }

    @Keep
    public static class CommodMenuContentData {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 跳转链接
         */
        public String jumpUrl;

        /**
         * 图标链接
         */
        public String iconUrl;

        /**
         * 标题文本
         */
        public String titleText;

        /**
         * 价格
         */
        public String price;

        /**
         * 折扣价格
         */
        public String discountPrice;

    }
}
