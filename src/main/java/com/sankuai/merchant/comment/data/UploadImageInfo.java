package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

/**
 * The answer to uploading an appeal picture: the address of the stored picture and of its
 * thumbnail.
 */
@Keep
public class UploadImageInfo {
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
