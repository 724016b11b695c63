package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

/**
 * The smart-recommendation hint of the deal list: whether one is wanted (needSmartRecommend 1), shown how (showType 1 header tab, 2 banner image), its text, image and link.
 */
@Keep
public class Bluehint {
    public int needSmartRecommend;
    public int showType;
    public String content;
    public String imgUrl;
    public String jumpUrl;

    public int getNeedSmartRecommend() {
        return needSmartRecommend;
    }

    public void setNeedSmartRecommend(int needSmartRecommend) {
        this.needSmartRecommend = needSmartRecommend;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
