package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One ad of the home page's banner: its picture and where a tap on it goes.
 */
@Keep
public class HomepageAdvertise implements Serializable {
    private String id;
    private String imgUrl;
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
