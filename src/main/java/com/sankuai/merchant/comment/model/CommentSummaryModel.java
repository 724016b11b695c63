/*
 * Holds summary figures for comments: a poi score, good, bad, total and radix counts, a jump URL,
 * a reply-rate text, a red-point flag and a demo flag. It also holds an optional Interpretation
 * block with a display flag and text. Every value is a plain bean property with nothing derived,
 * so nothing here keeps totalCount equal to goodCount plus badCount. Only setPoiScore carries a
 * guard: on a redirect it sends the call to PatchProxy.accessDispatch and leaves the field
 * unchanged.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CommentSummaryModel {
    /**
     * Stored as a double but set through a float parameter. For example, 4.7f widens and reads
     * back from getPoiScore as about 4.699999809, not exactly 4.7.
     */
    private double poiScore;
    private String jumpUrl;
    private boolean redPointShow;
    private boolean forDemo;
    private int badCount;
    private int goodCount;
    private int totalCount;
    private int radixCount;
    private String replayRateInfo;
    /**
     * Null until setInterpretation is called, and getInterpretation creates no default.
     */
    private Interpretation interpretation;

    public double getPoiScore() {
        return poiScore;
    }

    public void setPoiScore(float poiScore) {
        if (PatchProxy.isSupport(new Object[]{new Float(poiScore)}, this, changeQuickRedirect, false, "8a39326c467f3bfc627b9abeaf8a6965", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(poiScore)}, this, changeQuickRedirect, false, "8a39326c467f3bfc627b9abeaf8a6965");
        } else {
            this.poiScore = poiScore;
        }
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isRedPointShow() {
        return redPointShow;
    }

    public void setRedPointShow(boolean redPointShow) {
        this.redPointShow = redPointShow;
    }

    public boolean isForDemo() {
        return forDemo;
    }

    public void setForDemo(boolean forDemo) {
        this.forDemo = forDemo;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRadixCount() {
        return radixCount;
    }

    public void setRadixCount(int radixCount) {
        this.radixCount = radixCount;
    }

    public String getReplayRateInfo() {
        return replayRateInfo;
    }

    public void setReplayRateInfo(String replayRateInfo) {
        this.replayRateInfo = replayRateInfo;
    }

    public Interpretation getInterpretation() {
        return interpretation;
    }

    public void setInterpretation(Interpretation interpretation) {
        this.interpretation = interpretation;
    }

    /**
     * Declared after the accessors but still a static field of the outer class; setPoiScore's
     * guard reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * display and content are set independently, so a true display flag may come with null
     * content.
     */
    @Keep
    public static class Interpretation {
        private boolean display;
        private String content;

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        b.a("05c9bf33496ed3547682616cfc679528");
    }
}
