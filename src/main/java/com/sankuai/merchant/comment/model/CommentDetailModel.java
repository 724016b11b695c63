/*
 * Carries one page of comment records with a total count and a demo flag. Each RecordsEntity holds
 * a comment's author, scores, text, media, reply fields and a nested list of ReplyListEntity
 * entries. Beside that data, a record keeps two ExpandStateModel objects and a reply draft string,
 * so the same record object can carry view state between uses. The getters for replyList and both
 * expand-state models create and store an object when the field is null. The other list getters
 * return whatever was set, null included. Some getters and setters first send the call to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect, and skip their own body
 * in that case.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.anewcomment.model.PicturesModel;
import com.sankuai.merchant.comment.anewcomment.model.VideosModel;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CommentDetailModel {
    /**
     * Only the outer class's static field; RecordsEntity and ReplyListEntity each declare a field
     * of the same name, which their own guarded methods read instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set separately from records, so nothing here keeps it equal to records.size(). A page can
     * hold fewer records than the total.
     */
    private int totalNum;
    /**
     * Unlike replyList inside each record, this list has no empty default, and getRecords returns
     * null until setRecords is called.
     */
    private List<RecordsEntity> records;
    private boolean forDemo;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<RecordsEntity> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsEntity> records) {
        this.records = records;
    }

    public boolean isForDemo() {
        return forDemo;
    }

    public void setForDemo(boolean forDemo) {
        this.forDemo = forDemo;
    }

    /**
     * Each field is a plain bean property except where a getter supplies a default or a setter
     * carries a PatchProxy guard.
     */
    @Keep
    public static class RecordsEntity {
        private long feedbackId;
        private long userId;
        private String userName;
        private String userAvatar;
        private int userLevel;
        /**
         * Read through isIsVip and written through setIsVip, so the accessor names keep the
         * field's own is prefix; isHighQuality follows the same pattern.
         */
        private boolean isVip;
        private boolean isHighQuality;
        private int feedbackSource;
        private int score;
        private String subScores;
        /**
         * Set on its own, with no link to score or accurateScore, so a record may carry a score
         * while this flag is false.
         */
        private boolean hasScore;
        private String noScoreShow;
        private boolean hasAppeal;
        private String content;
        private String feedbackTime;
        private String showSource1;
        private String showSource2;
        private String consumeTime;
        private int viewCount;
        private int likeCount;
        private String reply;
        private String replyTime;
        private int replyCount;
        private List<PicturesModel> pictures;
        private List<VideosModel> videos;
        private List<ReplyListEntity> replyList;
        /**
         * Null until getTextExpandStateModel first runs or setTextExpandStateModel supplies one.
         * After that the getter keeps returning the same instance, so state written through it
         * stays on this record.
         */
        private ExpandStateModel textExpandStateModel;
        private ExpandStateModel replyExpandStateModel;
        /**
         * Has no default. It stays null until setLastReplyDraft is called and keeps the last
         * string passed in.
         */
        private String lastReplyDraft;
        private List<String> highlightText;
        /**
         * A float kept apart from the int score, so setting one never changes the other.
         */
        private float accurateScore;

        public float getAccurateScore() {
            return accurateScore;
        }

        public void setAccurateScore(float accurateScore) {
            this.accurateScore = accurateScore;
        }

        public long getFeedbackId() {
            return feedbackId;
        }

        /**
         * On a redirect the argument is boxed as a Long for PatchProxy.accessDispatch and the
         * field keeps its old value. Only without a redirect is the field assigned.
         */
        public void setFeedbackId(long feedbackId) {
            if (PatchProxy.isSupport(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "af03d16b39a590b647c894d325d63600", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "af03d16b39a590b647c894d325d63600");
            } else {
                this.feedbackId = feedbackId;
            }
        }

        public long getUserId() {
            return userId;
        }

        /**
         * The int parameter widens to long on assignment, so 42 is stored as 42L and read back
         * through getUserId as a long.
         */
        public void setUserId(int userId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(userId)}, this, changeQuickRedirect, false, "6d283751060e2ec30a841dbfd5ae6680", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(userId)}, this, changeQuickRedirect, false, "6d283751060e2ec30a841dbfd5ae6680");
            } else {
                this.userId = userId;
            }
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public boolean isIsHighQuality() {
            return isHighQuality;
        }

        public void setIsHighQuality(boolean isHighQuality) {
            this.isHighQuality = isHighQuality;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getSubScores() {
            return subScores;
        }

        public void setSubScores(String subScores) {
            this.subScores = subScores;
        }

        public boolean isHasScore() {
            return hasScore;
        }

        public void setHasScore(boolean hasScore) {
            this.hasScore = hasScore;
        }

        public String getNoScoreShow() {
            return noScoreShow;
        }

        public void setNoScoreShow(String noScoreShow) {
            this.noScoreShow = noScoreShow;
        }

        public boolean isHasAppeal() {
            return hasAppeal;
        }

        public void setHasAppeal(boolean hasAppeal) {
            this.hasAppeal = hasAppeal;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFeedbackTime() {
            return feedbackTime;
        }

        public void setFeedbackTime(String feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public String getShowSource1() {
            return showSource1;
        }

        public void setShowSource1(String showSource1) {
            this.showSource1 = showSource1;
        }

        public String getShowSource2() {
            return showSource2;
        }

        public void setShowSource2(String showSource2) {
            this.showSource2 = showSource2;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public List<PicturesModel> getPictures() {
            return pictures;
        }

        public void setPictures(List<PicturesModel> pictures) {
            this.pictures = pictures;
        }

        public List<VideosModel> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosModel> videos) {
            this.videos = videos;
        }

        /**
         * Without a redirect, a null field is replaced by a new ArrayList that is stored before it
         * is returned. Items added to the result therefore stay on this record. After
         * setReplyList(null), the next call installs a fresh empty list.
         */
        public List<ReplyListEntity> getReplyList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b126566d30c7deed6b7a2c68a04b7605", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b126566d30c7deed6b7a2c68a04b7605");
            }
            if (replyList == null)
                replyList = new ArrayList<>();
            return replyList;
        }

        /**
         * Stores the given list reference directly; a list passed here is returned as is by
         * getReplyList unless it is null.
         */
        public void setReplyList(List<ReplyListEntity> replyList) {
            this.replyList = replyList;
        }

        /**
         * Same lazy pattern as getReplyList. The first call on a null field creates one
         * ExpandStateModel and keeps it, so repeated calls share one object.
         */
        public ExpandStateModel getTextExpandStateModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d3cc4304730b3c60a2ea0a282714b76", 4611686018427387904L)) {
                return (ExpandStateModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d3cc4304730b3c60a2ea0a282714b76");
            }
            if (textExpandStateModel == null) {
                textExpandStateModel = new ExpandStateModel();
            }
            return textExpandStateModel;
        }

        public void setTextExpandStateModel(ExpandStateModel textExpandStateModel) {
            this.textExpandStateModel = textExpandStateModel;
        }

        /**
         * Kept separate from textExpandStateModel, so the two getters never return the same object
         * unless a setter places one instance in both fields.
         */
        public ExpandStateModel getReplyExpandStateModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32980c905e7f77b20b3bc53ed41e9be0", 4611686018427387904L)) {
                return (ExpandStateModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32980c905e7f77b20b3bc53ed41e9be0");
            }
            if (replyExpandStateModel == null) {
                replyExpandStateModel = new ExpandStateModel();
            }
            return replyExpandStateModel;
        }

        public void setReplyExpandStateModel(ExpandStateModel replyExpandStateModel) {
            this.replyExpandStateModel = replyExpandStateModel;
        }

        public String getLastReplyDraft() {
            return lastReplyDraft;
        }

        public void setLastReplyDraft(String lastReplyDraft) {
            this.lastReplyDraft = lastReplyDraft;
        }

        public int getFeedbackSource() {
            return feedbackSource;
        }

        public void setFeedbackSource(int feedbackSource) {
            this.feedbackSource = feedbackSource;
        }

        /**
         * Unlike getReplyList, returns null when nothing was set, so callers get no empty default
         * here.
         */
        public List<String> getHighlightText() {
            return highlightText;
        }

        public void setHighlightText(List<String> highlightText) {
            this.highlightText = highlightText;
        }

        /**
         * One entry of a record's reply thread. feedbackId is long here, while replyId, userId,
         * followId and followUserId are int.
         */
        @Keep
        public static class ReplyListEntity {
            private long feedbackId;
            private int replyId;
            private boolean isUserReply;
            private int userId;
            private String userName;
            private int followId;
            private int followUserId;
            private String followUserName;
            private String content;

            public int getReplyId() {
                return replyId;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            public long getFeedbackId() {
                return feedbackId;
            }

            /**
             * Writes the same isUserReply field as setIsUserReply, so either setter works and the
             * last call wins.
             */
            public void setUserReply(boolean userReply) {
                isUserReply = userReply;
            }

            /**
             * Same guard as RecordsEntity.setFeedbackId, but it reads ReplyListEntity's own static
             * changeQuickRedirect, which shadows the enclosing classes' fields of that name.
             */
            public void setFeedbackId(long feedbackId) {
                if (PatchProxy.isSupport(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "394a448ae0457e8a0a9cf9221c5bead8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "394a448ae0457e8a0a9cf9221c5bead8");
                } else {
                    this.feedbackId = feedbackId;
                }
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isUserReply() {
                return isUserReply;
            }

            public void setIsUserReply(boolean isUserReply) {
                this.isUserReply = isUserReply;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getFollowId() {
                return followId;
            }

            public void setFollowId(int followId) {
                this.followId = followId;
            }

            public int getFollowUserId() {
                return followUserId;
            }

            public void setFollowUserId(int followUserId) {
                this.followUserId = followUserId;
            }

            public String getFollowUserName() {
                return followUserName;
            }

            public void setFollowUserName(String followUserName) {
                this.followUserName = followUserName;
            }

            /**
             * Static, so one value serves every ReplyListEntity; setFeedbackId is the only method
             * of this class that reads it.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
        }

        /**
         * Static, so one value governs the guarded methods of every RecordsEntity at once.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        b.a("5a9c6fdd6f07ac090298be8e46205bd6");
    }
}
