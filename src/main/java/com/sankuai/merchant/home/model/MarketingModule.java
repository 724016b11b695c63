package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The home "marketing college" module: its title, the page of all articles and the articles
 * shown.
 */
@Keep
public class MarketingModule implements Serializable {
    private String name;
    private String redirectUrl;
    private List<Article> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public List<Article> getItems() {
        return items;
    }

    public void setItems(List<Article> items) {
        this.items = items;
    }

    /**
     * One article row: title, summary, icon, the page it opens and its view and comment counts.
     * error marks the "--" placeholders shown when loading failed.
     */
    @Keep
    public static class Article implements Serializable {
        private String title;
        private String description;
        private String iconUrl;
        private String redirectUrl;
        private int pageviewCount;
        private int commentCount;
        private boolean error;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public int getPageviewCount() {
            return pageviewCount;
        }

        public void setPageviewCount(int pageviewCount) {
            this.pageviewCount = pageviewCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isError() {
            return error;
        }

        public void setError(boolean error) {
            this.error = error;
        }
    }
}
