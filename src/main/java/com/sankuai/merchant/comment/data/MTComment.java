package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of Meituan comments.
 */
@Keep
public class MTComment {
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
     * A Meituan comment: adds the author's growth level, the merchant's reply, its read status (1 unread), consumption time, price and type.
     */
    @Keep
    public static class Feedback extends BaseFeedback {
        public int growthLevel;
        public String reply;
        public int status;
        public String consumeTime;
        public String price;
        public String type;

        public int getGrowthLevel() {
            return growthLevel;
        }

        public void setGrowthLevel(int growthLevel) {
            this.growthLevel = growthLevel;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
