/*
 * Plain data holder for a comment summary: a POI score plus a nested summary of the last seven
 * days, with getters and setters and no logic. Nothing is computed or checked here, and every
 * value is stored exactly as given.
 */
package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CommentSummaryModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unlike the list fields in CommentFilterModel, summaryIn7Days has no lazy default and stays
     * null until setSummaryIn7Days is called.
     */
    private SummaryIn7DaysEntity summaryIn7Days;
    /**
     * A float field that has never been set reads as 0.0f.
     */
    private float poiScore;



    public CommentSummaryModel(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7f8f388f0dd5f56155ce4a5711022df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7f8f388f0dd5f56155ce4a5711022df", new Class[0], Void.TYPE);
        }
    }
    public float getPoiScore() {
        return poiScore;
    }

    public void setPoiScore(float poiScore) {
        this.poiScore = poiScore;
    }

    public SummaryIn7DaysEntity getSummaryIn7Days() {
        return summaryIn7Days;
    }

    public void setSummaryIn7Days(SummaryIn7DaysEntity summaryIn7Days) {
        this.summaryIn7Days = summaryIn7Days;
    }

    @Keep
    public static class SummaryIn7DaysEntity{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * None of the setters check ranges. scoreIncrease may be negative, and replyRate is stored
         * without clamping.
         */
        private float score;
        private float scoreIncrease;
        private int goodCount;
        private int badCount;
        private float replyRate;
        /**
         * isLowReplyRate is a separate stored flag; nothing here derives it from replyRate, and it
         * reads false until set.
         */
        private boolean isLowReplyRate;



        public SummaryIn7DaysEntity(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40743e8ba651a07c58daafc89ba0a669", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40743e8ba651a07c58daafc89ba0a669", new Class[0], Void.TYPE);
            }
        }
        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getScoreIncrease() {
            return scoreIncrease;
        }

        public void setScoreIncrease(float scoreIncrease) {
            this.scoreIncrease = scoreIncrease;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public int getBadCount() {
            return badCount;
        }

        public void setBadCount(int badCount) {
            this.badCount = badCount;
        }

        public float getReplyRate() {
            return replyRate;
        }

        public void setReplyRate(float replyRate) {
            this.replyRate = replyRate;
        }

        public boolean isLowReplyRate() {
            return isLowReplyRate;
        }

        public void setLowReplyRate(boolean lowReplyRate) {
            isLowReplyRate = lowReplyRate;
        }
    }
}
