package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

/**
 * What a deal is shared with: title, text, picture and link.
 */
@Keep
public class ShareInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
