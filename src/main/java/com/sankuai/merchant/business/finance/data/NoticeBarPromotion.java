package com.sankuai.merchant.business.finance.data;

import android.support.annotation.Keep;

/**
 * One promotion shown in the finance notice bar: the text of the bar and the page a tap opens.
 * Gson fills it from the promote-deal answer.
 */
@Keep
public class NoticeBarPromotion {
    private int id;
    private String title;
    private String redirectUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
