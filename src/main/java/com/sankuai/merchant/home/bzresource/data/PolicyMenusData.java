/*
 * Groups several policy categories under one block: a title, an optional header button, then a
 * list of categories. Each category has an int type, a display name and its own list of content
 * entries. Categories and entries keep private fields behind getters and setters that hand back
 * the stored references as they are, while the outer block exposes public fields. Nothing here
 * orders, filters or checks the lists, so duplicates or an empty list pass through unchanged.
 */
package com.sankuai.merchant.home.bzresource.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * @Description 政策三合一数据
 */
@Keep
public class PolicyMenusData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    public String title;

    /**
     * bz所有按钮
     */
    public BzAllBtnData button;

    /**
     * 数据内容
     */
    public ArrayList<PolicType> typeData;

    static {
        b.a("0ea590a890a11636fb1f944b3a96fc65");
    }

    /**
     * Stores one category's type as given, with no range check; an unset type reads 0.
     */
    @Keep
    public static class PolicType {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 查询类型
         */
        private int type;

        /**
         * 名称
         */
        private String typeName;

        /**
         * 详情数据
         */
        private ArrayList<PolicyContent> content;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the live list, so edits made by the caller change this category.
         */
        public ArrayList<PolicyContent> getContent() {
            return content;
        }

        public void setContent(ArrayList<PolicyContent> content) {
            this.content = content;
        }
    }

    /**
     * An entry within a category's content list; every field starts as null until it is set.
     */
    @Keep
    public static class PolicyContent {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 跳转链接
         */
        private String jumpUrl;

        /**
         * 图标链接
         */
        private String iconUrl;

        /**
         * 标题
         */
        private String titleText;

        /**
         * 资源id
         */
        private String resourceId;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitleText() {
            return titleText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }
    }

}
