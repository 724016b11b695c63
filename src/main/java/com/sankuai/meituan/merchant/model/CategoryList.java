package com.sankuai.meituan.merchant.model;

import java.util.List;

/**
 * The categories a new shop can settle in, and the notice (window) shown before a category that
 * is also served by the partner app.
 */
public class CategoryList {
    private List<Category> list;
    private Window window;

    public List<Category> getList() {
        return list;
    }

    public Window getWindow() {
        return window;
    }

    /** The notice's icon address and text, and the address of the partner app's page for it. */
    public static class Window {
        private String icon;
        private String message;
        private String redirectUrl;

        public String getIcon() {
            return icon;
        }

        public String getMessage() {
            return message;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
