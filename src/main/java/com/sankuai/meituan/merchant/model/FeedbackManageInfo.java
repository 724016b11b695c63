package com.sankuai.meituan.merchant.model;

import java.io.Serializable;
import java.util.List;

/**
 * The feedback overview of an account (/bizapi/feedbackmanageinfo): a single-poi account gets
 * {@link Single}, a multi-poi account {@link Multi}; {@link #isMulti()} says which one is filled.
 * Both halves are kept in fragment arguments, so every part is Serializable.
 */
public class FeedbackManageInfo implements Serializable {

    private boolean multi;

    private Single single;

    private Multi multiInfo;

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public Single getSingle() {
        return single;
    }

    public void setSingle(Single single) {
        this.single = single;
    }

    public Multi getMulti() {
        return multiInfo;
    }

    public void setMulti(Multi multi) {
        this.multiInfo = multi;
    }

    /** Overview of one poi: score by aspect, labels, the latest feedback and its best deals. */
    public static class Single implements Serializable {
        private List<SingleScore> scores;
        private FeedbackNums feedbackNums;
        private LastFeedback lastFeedback;
        private List<Label> labels;
        private List<DealFeedback> topDealFeedbacks;

        public List<SingleScore> getScores() {
            return scores;
        }

        public void setScores(List<SingleScore> scores) {
            this.scores = scores;
        }

        public FeedbackNums getFeedbackNums() {
            return feedbackNums;
        }

        public void setFeedbackNums(FeedbackNums feedbackNums) {
            this.feedbackNums = feedbackNums;
        }

        public LastFeedback getLastFeedback() {
            return lastFeedback;
        }

        public void setLastFeedback(LastFeedback lastFeedback) {
            this.lastFeedback = lastFeedback;
        }

        public List<Label> getLabels() {
            return labels;
        }

        public void setLabels(List<Label> labels) {
            this.labels = labels;
        }

        public List<DealFeedback> getTopDealFeedbacks() {
            return topDealFeedbacks;
        }

        public void setTopDealFeedbacks(List<DealFeedback> topDealFeedbacks) {
            this.topDealFeedbacks = topDealFeedbacks;
        }
    }

    /** Overview of all pois of the account, with the best pois and deals. */
    public static class Multi implements Serializable {
        private int poiNum;
        private int onlineDealNum;
        private FeedbackNums feedbackNums;
        private LastFeedback lastFeedback;
        private List<Label> labels;
        private List<PoiFeedback> topPoiFeedbacks;
        private List<DealFeedback> topDealFeedbacks;

        /** How many of the account's shops are online. */
        public int getPoiNum() {
            return poiNum;
        }

        public void setPoiNum(int poiNum) {
            this.poiNum = poiNum;
        }

        public int getOnlineDealNum() {
            return onlineDealNum;
        }

        public void setOnlineDealNum(int onlineDealNum) {
            this.onlineDealNum = onlineDealNum;
        }

        public FeedbackNums getFeedbackNums() {
            return feedbackNums;
        }

        public void setFeedbackNums(FeedbackNums feedbackNums) {
            this.feedbackNums = feedbackNums;
        }

        public LastFeedback getLastFeedback() {
            return lastFeedback;
        }

        public void setLastFeedback(LastFeedback lastFeedback) {
            this.lastFeedback = lastFeedback;
        }

        public List<Label> getLabels() {
            return labels;
        }

        public void setLabels(List<Label> labels) {
            this.labels = labels;
        }

        public List<PoiFeedback> getTopPoiFeedbacks() {
            return topPoiFeedbacks;
        }

        public void setTopPoiFeedbacks(List<PoiFeedback> topPoiFeedbacks) {
            this.topPoiFeedbacks = topPoiFeedbacks;
        }

        public List<DealFeedback> getTopDealFeedbacks() {
            return topDealFeedbacks;
        }

        public void setTopDealFeedbacks(List<DealFeedback> topDealFeedbacks) {
            this.topDealFeedbacks = topDealFeedbacks;
        }
    }

    /** Score of one aspect; the aspect named "总评" is the overall score. */
    public static class SingleScore implements Serializable {
        private String name;
        private double score;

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

    public static class FeedbackNums implements Serializable {
        private int feedbackNum;
        private int goodNum;
        private int badNum;

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getBadNum() {
            return badNum;
        }

        public void setBadNum(int badNum) {
            this.badNum = badNum;
        }
    }

    public static class LastFeedback implements Serializable {
        private double avgScore;
        private String username;
        private int growthLevel;
        private String feedbackTime;
        private String feedback;

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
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

        public String getFeedbackTime() {
            return feedbackTime;
        }

        public void setFeedbackTime(String feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }
    }

    /** A label with its count; color 1 is a praise label, 2 a complaint label. */
    public static class Label implements Serializable {
        private String label;
        private int color;
        private int feedbackNum;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }
    }

    public static class PoiFeedback implements Serializable {
        private int poiId;
        private String poiName;
        private double avgScore;
        private int feedbackNum;

        public int getPoiId() {
            return poiId;
        }

        public void setPoiId(int poiId) {
            this.poiId = poiId;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }
    }

    /** A deal's feedback summary; type 2 marks a coupon deal, other types a group deal. */
    public static class DealFeedback implements Serializable {
        private int dealId;
        private String dealtitle;
        private double price;
        private int type;
        private double avgScore;
        private int feedbackNum;

        public int getDealId() {
            return dealId;
        }

        public void setDealId(int dealId) {
            this.dealId = dealId;
        }

        public String getDealtitle() {
            return dealtitle;
        }

        public void setDealtitle(String dealtitle) {
            this.dealtitle = dealtitle;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }
    }
}
