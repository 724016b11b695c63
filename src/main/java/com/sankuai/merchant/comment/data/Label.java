/*
 * Describes one comment tag: its text, how many feedback entries carry it, and a color value. All
 * three are plain fields with no checks.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Label {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String label;

    private int feedbackNum;

    /**
     * Stored as a raw int; nothing here validates or converts it.
     */
    private int color;

    static {
        b.a("95d43f3060b01a07ab0fd04fbaa36f0a");
    }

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
