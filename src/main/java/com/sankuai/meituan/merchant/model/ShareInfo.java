package com.sankuai.meituan.merchant.model;

/**
 * What sharing the app shows: title, text and picture.
 */
public class ShareInfo {
    private String title;
    private String introduction;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
