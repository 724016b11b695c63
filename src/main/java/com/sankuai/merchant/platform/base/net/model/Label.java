/*
 * Describes one label with its text, a feedback count and an int color, all as plain getters and
 * setters. Both numbers default to 0 when not set.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * Description: 标签描述实体类
 */
@NoProGuard
public class Label {
    private String label;
    private int feedbackNum;
    private int color;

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
