package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's deals ranked by their feedback.
 */
public class FeedbackDealRank {
    private List<String> rates;
    private List<Rank> ranks;

    /** Never null: the feedback kinds the ranking can be sorted by, as tab titles. */
    public List<String> getRates() {
        return rates == null ? new ArrayList<String>() : rates;
    }

    /** Never null. */
    public List<Rank> getRanks() {
        return ranks == null ? new ArrayList<Rank>() : ranks;
    }

    /** One ranked entry and its score per feedback kind. */
    public static class Rank {
        private int rank;
        private int dealid;
        private String dealtitle;
        private int feedbackNum;
        private List<Score> scores;

        public int getRank() {
            return rank;
        }

        public int getDealid() {
            return dealid;
        }

        public String getDealtitle() {
            return dealtitle;
        }

        public int getFeedbackNum() {
            return feedbackNum;
        }

        /** Never null. */
        public List<Score> getScores() {
            return scores == null ? new ArrayList<Score>() : scores;
        }
    }

    /** A score of one feedback kind (name). */
    public static class Score {
        private String name;
        private double score;

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }
    }
}
