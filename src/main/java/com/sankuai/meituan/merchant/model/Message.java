package com.sankuai.meituan.merchant.model;

/**
 * A message to the merchant: title, summary (header), send time and the page it opens.
 */
public class Message {
    private String id;
    private String title;
    private String header;
    private String sendtimeStr;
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

    public String getSendtimeStr() {
        return sendtimeStr;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
