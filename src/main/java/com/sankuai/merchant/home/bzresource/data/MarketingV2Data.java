/*
 * Holds a marketing tools block with a title, a list of icon entries and an optional header
 * button. All of these sit behind plain getters and setters that store and return the given
 * reference without copying. Each entry keeps a label, a view count, an icon address and a link.
 * The entry accessor names differ from the field names they touch, so code that maps by field name
 * and code that calls accessors see different names for the same value.
 */
package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @Description 营销tools优化后格式
 */
@Keep
public class MarketingV2Data {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    private String title;

    /**
     * 图标内容
     */
    private List<MarketingV2Content> content;

    /**
     * bz头按钮
     */
    private BzAllBtnData button;

    static {
        b.a("681b1881ac9ca61dbe3ce2b30272c373");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MarketingV2Content> getContent() {
        return content;
    }

    public void setContent(List<MarketingV2Content> content) {
        this.content = content;
    }

    public BzAllBtnData getButton() {
        return button;
    }

    public void setButton(BzAllBtnData button) {
        this.button = button;
    }

    @Keep
    public static class MarketingV2Content {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 标题
         */
        private String titleText;

        /**
         * 浏览量
         */
        private int pageviewCount;

        /**
         * icon图标链接
         */
        private String iconUrl;

        /**
         * 跳转链接
         */
        private String jumpUrl;

        /**
         * Reads titleText; no accessor carries the titleText name itself.
         */
        public String getTitle() {
            return titleText;
        }

        /**
         * Writes titleText, so a value set here comes back only through getTitle.
         */
        public void setTitle(String title) {
            this.titleText = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * Exposes jumpUrl under the name redirectUrl.
         */
        public String getRedirectUrl() {
            return jumpUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.jumpUrl = redirectUrl;
        }

        /**
         * Returns 0 when no count was ever set, because that is the int default.
         */
        public int getPageviewCount() {
            return pageviewCount;
        }

        public void setPageviewCount(int pageviewCount) {
            this.pageviewCount = pageviewCount;
        }
    }
}
