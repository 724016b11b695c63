package com.meituan.elsa.netservice.entity;

import android.support.annotation.Keep;

/**
 * The image of an effect request: its bytes as Base64 text (content), or where it can be fetched
 * (url).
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
