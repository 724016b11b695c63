package com.meituan.android.edfu.cardscanner.netservice.entity;

import android.support.annotation.Keep;

/**
 * The image sent for verification: its bytes as Base64 text (content), or the address where it can be fetched (url).
 */
@Keep
public class ImageBody {
    public String content;

    public String url;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
