package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The Meituan comment ranking of the merchant's pois.
 */
@Keep
public class MTCommentPoiRank {
    public List<Rank> ranks;

    public List<Rank> getRanks() {
        return ranks;
    }

    public void setRanks(List<Rank> ranks) {
        this.ranks = ranks;
    }

    /** A poi's place: its rank, id and name, comment count and category scores. */
    @Keep
    public static class Rank {
        public int rank;
        public long poiid;
        public String poiName;
        public int feedbackNum;
        public List<Score> scores;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public long getPoiid() {
            return poiid;
        }

        public void setPoiid(long poiid) {
            this.poiid = poiid;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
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
