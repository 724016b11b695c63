package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One message of a message list: its id, title, summary and time, the banner of a picture message (msgSchemaType 2), and where a tap goes (the native page first, else the web page).
 */
@Keep
public class Message implements Serializable {
    private String id;
    private String title;
    private String header;
    private String sendTimeStr;
    private int msgSchemaType;
    private String bannerUrl;
    private String nativeUrl;
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public int getMsgSchemaType() {
        return msgSchemaType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
