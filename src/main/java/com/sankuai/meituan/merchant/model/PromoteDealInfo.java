package com.sankuai.meituan.merchant.model;

/**
 * A start-up advertisement: its id, order, creation time, picture (and the local file it is saved
 * as) and the page it opens.
 */
public class PromoteDealInfo {
    private int adId;
    private int index;
    private long cTime;
    private String title;
    private String imgUrl;
    private String redirectUrl;
    private String imageName;

    public int getAdId() {
        return adId;
    }

    public int getIndex() {
        return index;
    }

    public long getcTime() {
        return cTime;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
