package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The Meituan comment ranking of the merchant's deals.
 */
@Keep
public class MTCommentDealRank {
    public List<Rank> ranks;

    public List<Rank> getRanks() {
        return ranks;
    }

    public void setRanks(List<Rank> ranks) {
        this.ranks = ranks;
    }

    /** A deal's place: its rank, id, title and price, comment count and category scores. */
    @Keep
    public static class Rank {
        public int rank;
        public long dealId;
        public String dealTitle;
        public String price;
        public int feedbackNum;
        public List<Score> scores;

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

        public List<Score> getScores() {
            return scores;
        }

        public void setScores(List<Score> scores) {
            this.scores = scores;
        }
    }

    /** One score category of a ranked item: its name and average score. */
    @Keep
    public static class Score {
        public String name;
        public double score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
