package com.sankuai.merchant.comment.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment as the comment screens hand it around (and back to the list through an intent): who
 * wrote it and when, its score, text and pictures, the deal and poi it is about, the merchant's
 * reply, and the reply floor (likes, reply count, the replies).
 */
@Keep
public class FullyFeedback implements Parcelable {
    public long feedbackId;
    public String type;
    public String username;
    public int growthLevel;
    public double avgScore;
    public String feedback;
    public String feedbackTime;
    public String consumeTime;
    public String showSource;
    public String reply;
    /** The merchant's comment text, which a sent reply also becomes. */
    public String comment;
    public long dealId;
    public String dealTitle;
    public String price;
    public long poiId;
    public String poiName;
    public int likeCount;
    public int replyCount;
    public List<CommentPictures> commentPictures;
    public List<ReplyInfo> replyRecords;

    public FullyFeedback() {
    }

    public FullyFeedback(Parcel in) {
        this.feedbackId = in.readLong();
        this.type = in.readString();
        this.username = in.readString();
        this.growthLevel = in.readInt();
        this.avgScore = in.readDouble();
        this.feedback = in.readString();
        this.feedbackTime = in.readString();
        this.consumeTime = in.readString();
        this.showSource = in.readString();
        this.reply = in.readString();
        this.comment = in.readString();
        this.dealId = in.readLong();
        this.dealTitle = in.readString();
        this.price = in.readString();
        this.poiId = in.readLong();
        this.poiName = in.readString();
        this.likeCount = in.readInt();
        this.replyCount = in.readInt();
        this.commentPictures = new ArrayList<>();
        in.readList(this.commentPictures, CommentPictures.class.getClassLoader());
        this.replyRecords = new ArrayList<>();
        in.readList(this.replyRecords, ReplyInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.feedbackId);
        dest.writeString(this.type);
        dest.writeString(this.username);
        dest.writeInt(this.growthLevel);
        dest.writeDouble(this.avgScore);
        dest.writeString(this.feedback);
        dest.writeString(this.feedbackTime);
        dest.writeString(this.consumeTime);
        dest.writeString(this.showSource);
        dest.writeString(this.reply);
        dest.writeString(this.comment);
        dest.writeLong(this.dealId);
        dest.writeString(this.dealTitle);
        dest.writeString(this.price);
        dest.writeLong(this.poiId);
        dest.writeString(this.poiName);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.replyCount);
        dest.writeList(this.commentPictures);
        dest.writeList(this.replyRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FullyFeedback> CREATOR = new Creator<FullyFeedback>() {
        @Override
        public FullyFeedback createFromParcel(Parcel source) {
            return new FullyFeedback(source);
        }

        @Override
        public FullyFeedback[] newArray(int size) {
            return new FullyFeedback[size];
        }
    };

    public long getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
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

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        this.dealId = dealId;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<CommentPictures> getCommentPictures() {
        return commentPictures;
    }

    public void setCommentPictures(List<CommentPictures> commentPictures) {
        this.commentPictures = commentPictures;
    }

    public List<ReplyInfo> getReplyRecords() {
        return replyRecords;
    }

    public void setReplyRecords(List<ReplyInfo> replyRecords) {
        this.replyRecords = replyRecords;
    }
}
