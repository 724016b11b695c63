package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

/**
 * A picture attached to a comment record: its full-size address and its thumbnail's.
 */
@Keep
public class PicturesModel {
    public String url;
    public String thumbUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
