/*
 * A plain bean pairing a label string with an int color and a feedback count; each starts as null
 * or zero until set.
 */
package com.sankuai.meituan.merchant.model.comment;

import com.sankuai.meituan.merchant.network.NoProGuard;

@NoProGuard
public class Label {
    private String label;
    private int color;
    private int feedbackNum;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public int getFeedbackNum() {
        return feedbackNum;
    }

    public void setFeedbackNum(int feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
