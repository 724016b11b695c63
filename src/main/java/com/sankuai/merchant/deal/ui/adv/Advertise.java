package com.sankuai.merchant.deal.ui.adv;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One banner of the advertise list the deal pages show: the picture to load and the page it opens
 * when tapped.
 */
@Keep
public class Advertise implements Serializable {
    private String imgUrl;
    private String redirectUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
