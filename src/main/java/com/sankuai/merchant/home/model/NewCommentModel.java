/*
 * Holds a plain, mutable set of values through get/set pairs: two title strings, two int counters,
 * two link strings, an empty-state tip and a list of nested record objects. Each record in turn
 * holds two long ids, user fields, text, an int and a float score, a time string, a flag, links
 * and source fields. No method validates or derives anything, and every getter returns its field
 * as stored, or the Java default (null, 0, false) when never set. The two long-id setters on the
 * record first offer the call to the Robust patch dispatcher and assign only when no patch takes
 * it.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class NewCommentModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String newTitle;
    /**
     * Stored exactly as given; nothing here checks it against badCnt or against the size of
     * records, so the counts and the list can disagree.
     */
    private int totalCnt;
    private String jumpUrl;
    private String feedbackAnalysisUrl;
    private String noRecordTip;
    private int badCnt;
    /**
     * Null until setRecords runs; getRecords hands back this same list object, so changes made
     * through it show up in this model.
     */
    private List<NewCommentRecordModel> records;

    static {
        b.a("902eb0c9016c03384ab2ad209b1da34e");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getFeedbackAnalysisUrl() {
        return feedbackAnalysisUrl;
    }

    public void setFeedbackAnalysisUrl(String feedbackAnalysisUrl) {
        this.feedbackAnalysisUrl = feedbackAnalysisUrl;
    }

    public String getNoRecordTip() {
        return noRecordTip;
    }

    public void setNoRecordTip(String noRecordTip) {
        this.noRecordTip = noRecordTip;
    }

    public int getBadCnt() {
        return badCnt;
    }

    public void setBadCnt(int badCnt) {
        this.badCnt = badCnt;
    }

    public List<NewCommentRecordModel> getRecords() {
        return records;
    }

    public void setRecords(List<NewCommentRecordModel> records) {
        this.records = records;
    }

    /**
     * Declared static, so records can be created without any enclosing NewCommentModel instance.
     */
    @Keep
    public static class NewCommentRecordModel {
        /**
         * Three distinct int codes, 0, 1 and 2; an int field that is never set also reads as 0,
         * the same value as TYPE_NO_DATA.
         */
        public static final int TYPE_NO_DATA = 0;
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_ALL_DATA = 2;
        /**
         * Read by setFeedbackId and setUserId as the redirect handed to PatchProxy on each call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private long feedbackId;
        private long userId;
        private String userName;
        private int userLevel;
        private String content;
        private int score;
        private String feedbackTime;
        private String tip;
        private boolean hasMerchantReply;
        private String reviewUrl;
        /**
         * Accepted as any int with no range check, so values outside 0 to 2 are stored unchanged.
         */
        private int cardType;
        private String extraJumpUrl;
        /**
         * Kept apart from the int score; neither setter updates the other, so the two can hold
         * different values.
         */
        private float accurateScore;
        private int feedbackSource;
        private String feedbackSourceName;

        public float getAccurateScore() {
            return accurateScore;
        }

        public void setAccurateScore(float accurateScore) {
            this.accurateScore = accurateScore;
        }

        public String getExtraJumpUrl() {
            return extraJumpUrl;
        }

        public void setExtraJumpUrl(String extraJumpUrl) {
            this.extraJumpUrl = extraJumpUrl;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public long getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(long feedbackId) {
            // Robust 补丁分发
            Object[] args = {new Long(feedbackId)};
            ChangeQuickRedirect redirect = NewCommentRecordModel.changeQuickRedirect;
            // When isSupport returns true, the call goes to accessDispatch and the method returns
            // early, so the assignment at the end does not run here.
            if (PatchProxy.isSupport(args, this, redirect, false, "c624c056f752a9c5490bfe364bff352a",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "c624c056f752a9c5490bfe364bff352a");
                return;
            }
            this.feedbackId = feedbackId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            // Robust 补丁分发
            Object[] args = {new Long(userId)};
            ChangeQuickRedirect redirect = NewCommentRecordModel.changeQuickRedirect;
            // Uses its own identifier string, distinct from setFeedbackId's; userId is assigned
            // below only when isSupport returns false.
            if (PatchProxy.isSupport(args, this, redirect, false, "d2a0f3f9b2d91bad00bfd7f4a5bb9f64",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "d2a0f3f9b2d91bad00bfd7f4a5bb9f64");
                return;
            }
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getFeedbackTime() {
            return feedbackTime;
        }

        public void setFeedbackTime(String feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        /**
         * Plain boolean read with the is prefix; returns false for a record whose flag was never
         * set.
         */
        public boolean isHasMerchantReply() {
            return hasMerchantReply;
        }

        public void setHasMerchantReply(boolean hasMerchantReply) {
            this.hasMerchantReply = hasMerchantReply;
        }

        public String getReviewUrl() {
            return reviewUrl;
        }

        public void setReviewUrl(String reviewUrl) {
            this.reviewUrl = reviewUrl;
        }

        public int getFeedbackSource() {
            return feedbackSource;
        }

        public void setFeedbackSource(int feedbackSource) {
            this.feedbackSource = feedbackSource;
        }

        public String getFeedbackSourceName() {
            return feedbackSourceName;
        }

        public void setFeedbackSourceName(String feedbackSourceName) {
            this.feedbackSourceName = feedbackSourceName;
        }
    }
}
