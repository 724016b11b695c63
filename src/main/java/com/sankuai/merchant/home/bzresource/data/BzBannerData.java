/*
 * Carries a banner strip as a list of entries, each with a resource id, title, link and image
 * address held in public string fields that start as null.
 */
package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * @Description Bz banner栏格式
 */
@Keep
public class BzBannerData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until assigned, so a missing list is not the same as an empty one.
     */
    public ArrayList<BannerContent> content;

    static {
        b.a("d6cd532b9a5b11f1b921beeaeab5ee48");
    }

    @Keep
    public static class BannerContent {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 资源id
         */
        public String resourceId;

        /**
         * banner标题
         */
        public String title;

        /**
         * 跳转链接
         */
        public String jumpUrl;

        /**
         * 图片链接
         */
        public String imgsrc;

    }


}
