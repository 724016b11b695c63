package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One reply in a comment's reply floor: its id, the comment it belongs to (feedbackId), who wrote
 * it (userName, and whether that is the commenting user), the reply it answers (followId, with
 * that reply's author) and its text. followId 0 answers the comment itself.
 */
@Keep
public class ReplyInfo implements Serializable {
    public int replyId;
    public long feedbackId;
    public String userName;
    public boolean userReply;
    public int followId;
    public String followUserName;
    public String content;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isUserReply() {
        return userReply;
    }

    public void setUserReply(boolean userReply) {
        this.userReply = userReply;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public String getFollowUserName() {
        return followUserName;
    }

    public void setFollowUserName(String followUserName) {
        this.followUserName = followUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
