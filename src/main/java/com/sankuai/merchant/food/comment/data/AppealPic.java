package com.sankuai.merchant.food.comment.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

/**
 * One uploaded picture of an appeal: its url and the feedback the appeal is about.
 */
@NoProGuard
public class AppealPic implements Serializable {
    private String url;
    private String feedbackId;

    public AppealPic() {
    }

    public AppealPic(String url, String feedbackId) {
        this.url = url;
        this.feedbackId = feedbackId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
