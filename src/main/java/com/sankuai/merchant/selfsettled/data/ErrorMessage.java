package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * The JSON an error message of a claim answer may carry: the dialog title and the page to open.
 */
@Keep
public class ErrorMessage {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
