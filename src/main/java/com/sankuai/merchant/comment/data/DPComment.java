package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of Dianping comments.
 */
@Keep
public class DPComment {
    public List<Feedback> feedback;

    /** The labels of the comments with how many each has. */
    public List<Label> labels;

    public List<Label> getLabels() {
        return labels;
    }

    public List<Feedback> getFeedback() {
        return feedback;
    }

    public void setFeedback(List<Feedback> feedback) {
        this.feedback = feedback;
    }

    /**
     * A Dianping comment: adds the deal and poi ids, likes, the reply floor and whether the merchant replied.
     */
    @Keep
    public static class Feedback extends BaseFeedback {
        public long dealId;
        public long poiId;
        public int likeCount;
        public int replyCount;
        public List<ReplyInfo> replyRecords;
        public boolean hasBizReply;

        public long getDealId() {
            return dealId;
        }

        public void setDealId(long dealId) {
            this.dealId = dealId;
        }

        public long getPoiId() {
            return poiId;
        }

        public void setPoiId(long poiId) {
            this.poiId = poiId;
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

        public List<ReplyInfo> getReplyRecords() {
            return replyRecords;
        }

        public void setReplyRecords(List<ReplyInfo> replyRecords) {
            this.replyRecords = replyRecords;
        }

        public boolean isHasBizReply() {
            return hasBizReply;
        }

        public void setHasBizReply(boolean hasBizReply) {
            this.hasBizReply = hasBizReply;
        }
    }
}
