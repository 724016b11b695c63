package com.sankuai.meituan.merchant.model;

import java.util.List;

/**
 * One page of customer feedback for a deal/poi: the feedback rows, the label buttons offered as
 * filters (each with its count and colour), and the totals.
 */
public class CustomerFeedback {

    private List<EvaluationDetail> feedbacks;

    private List<Label> labels;

    private FeedbackNums feedbackNums;

    public List<EvaluationDetail> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<EvaluationDetail> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public FeedbackNums getFeedbackNums() {
        return feedbackNums;
    }

    public void setFeedbackNums(FeedbackNums feedbackNums) {
        this.feedbackNums = feedbackNums;
    }

    /**
     * A filter label; color 1 is a praise label, 2 a complaint label, anything else neutral.
     */
    public static class Label {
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

    /**
     * Totals of the current filter: all feedback, those not yet read and those not yet replied.
     */
    public static class FeedbackNums {
        private int feedbackNum;
        private int unreadNum;
        private int unreplyNum;

        public int getFeedbackNum() {
            return feedbackNum;
        }

        public void setFeedbackNum(int feedbackNum) {
            this.feedbackNum = feedbackNum;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }

        public int getUnreplyNum() {
            return unreplyNum;
        }

        public void setUnreplyNum(int unreplyNum) {
            this.unreplyNum = unreplyNum;
        }
    }
}
