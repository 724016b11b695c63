/*
 * Describes one content block: a title and subtitle, an optional header button that reuses
 * BzAllBtnData, and a list of entries. Each entry carries a resource id, a label, the text shown
 * below the label, a link and an icon address. All fields are public and start as null.
 */
package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * @Description 单个bz的格式
 */
@Keep
public class CaterMenuData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subTitle;

    /**
     * Has the same button shape as the other block types in this package.
     */
    public BzAllBtnData button;

    /**
     * 数据内容
     */
    public ArrayList<CaterContentData> content;

    static {
        b.a("96e03478aa332cc905d473ea57966249");
    }

    @Keep
    public static class CaterContentData {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 资源id
         */
        public String resourceId;

        /**
         * 图标标题
         */
        public String titleText;

        /**
         * 标题下面的文本
         */
        public String time;

        /**
         * 跳转链接
         */
        public String jumpUrl;

        /**
         * 图标链接
         */
        public String iconUrl;

    }

}
