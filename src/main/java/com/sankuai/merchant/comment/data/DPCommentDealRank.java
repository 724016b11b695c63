package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The Dianping comment ranking of the merchant's deals.
 */
@Keep
public class DPCommentDealRank {
    public List<Rank> rank;

    public List<Rank> getRank() {
        return rank;
    }

    public void setRank(List<Rank> rank) {
        this.rank = rank;
    }

    /** A deal's place: its rank, id, title and price, comment count and category scores. */
    @Keep
    public static class Rank {
        public int rank;
        public long dealId;
        public String dealTitle;
        public String price;
        public int feedbackNum;
        public List<Scores> scores;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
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

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }

        public List<Scores> getScores() {
            return scores;
        }

        public void setScores(List<Scores> scores) {
            this.scores = scores;
        }
    }

    /** One score category of a ranked item: its name and average score (as the server sends it, text). */
    @Keep
    public static class Scores {
        public String name;
        public String score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
