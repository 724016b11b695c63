package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * What every comment of a list has, whichever platform it came from: its id, text, time, author,
 * score, the merchant's reply text (comment), where it is shown, the deal and poi and its pictures.
 */
@Keep
public class BaseFeedback {
    public long feedbackId;
    public String feedback;
    public String feedbackTime;
    public String username;
    public double avgScore;
    public String comment;
    public String showSource;
    public String dealTitle;
    public String poiName;
    public List<CommentPictures> commentPictures;

    public long getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public List<CommentPictures> getCommentPictures() {
        return commentPictures;
    }

    public void setCommentPictures(List<CommentPictures> commentPictures) {
        this.commentPictures = commentPictures;
    }
}
