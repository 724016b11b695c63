/*
 * Carries the shared fields of a single comment's detail: the deal and shop it belongs to, the
 * reviewer, score, text, merchant reply, pictures and like count. Gson fills the fields by name,
 * and four of them read JSON keys that differ from the field name. MTCommentDetail extends this
 * without adding fields, so both parse from the same JSON shape. Only setScore consults
 * PatchProxy; every other accessor reads or writes its field directly.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class BaseCommentDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String dealTitle;

    /**
     * A double here, while MTCommentOverview keeps its score as a String, so the two cannot be
     * swapped without conversion.
     */
    private double score;

    /**
     * Time values in this class are stored as unparsed strings.
     */
    private String feedbackTime;

    private String poiName;

    private String consumeTime;

    private String username;

    private String type;

    /**
     * Read from the JSON key "growthlevel"; the field may be renamed freely, but changing the
     * annotation breaks parsing.
     */
    @SerializedName("growthlevel")
    private int userLevel;

    private String comment;

    /**
     * Price is kept as text; no arithmetic is done on it here.
     */
    private String dealPrice;

    /**
     * Stays 0 when the key is missing or the setter is never called.
     */
    private int appealEntryCode;

    private String showSource;

    /**
     * Read from the lowercase key "bizreply"; it is null when the comment has no reply in the
     * payload.
     */
    @SerializedName("bizreply")
    private String bizReply;

    /**
     * Read from the JSON key "pictures"; it is null rather than empty when the key is absent.
     */
    @SerializedName("pictures")
    private List<CommentPictures> commentPictures;

    private int likeCount;

    static {
        b.a("fef50a3560c75af5e04d28bd2e849e5c");
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<CommentPictures> getCommentPictures() {
        return commentPictures;
    }

    public void setCommentPictures(List<CommentPictures> commentPictures) {
        this.commentPictures = commentPictures;
    }

    public int getAppealEntryCode() {
        return appealEntryCode;
    }

    public void setAppealEntryCode(int appealEntryCode) {
        this.appealEntryCode = appealEntryCode;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        Object[] os = {new Double(score)};
        ChangeQuickRedirect changeQuickRedirect = BaseCommentDetail.changeQuickRedirect;
        // If a patch takes this call, score is left unchanged by this body.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a939f31b049fd0acb387ec6ed215e57e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "a939f31b049fd0acb387ec6ed215e57e");
            return;
        }
        this.score = score;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBizReply() {
        return bizReply;
    }

    public void setBizReply(String bizReply) {
        this.bizReply = bizReply;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }
}
