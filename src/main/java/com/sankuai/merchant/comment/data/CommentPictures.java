package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A picture of a comment or of an appeal: its full-size address and the address of its thumbnail.
 */
@Keep
public class CommentPictures implements Serializable {
    public String url;
    public String thumbUrl;

    public CommentPictures() {
    }

    public CommentPictures(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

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
