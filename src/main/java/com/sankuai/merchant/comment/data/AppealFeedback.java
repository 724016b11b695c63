/*
 * Mutable holder for one feedback record: ids, names, prices, scores, time strings and a dT
 * string, each with a getter and setter. dT is the only field the constructors fill by default,
 * using the current time's Date.toString() text, and the full constructor then overwrites it with
 * createTime. @Keep marks the class to be kept by code shrinking.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

@Keep
public class AppealFeedback {

    /**
     * Used by the PatchProxy checks in the constructors and setFeedbackId; when a check reports
     * support, the call goes to accessDispatch and the body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("fc2b9bc5fac561e56211785655333210");
    }


    /**
     * Only feedbackId is a long; poiId, dealId, growthLevel and source are ints and stay 0 when
     * never set.
     */
    private long feedbackId;
    private int poiId;
    private int dealId;
    private int growthLevel;
    /**
     * dealPrice, score and accurateScore are floats stored and returned as given. hasScore is kept
     * separately and is not derived from any score.
     */
    private float dealPrice;
    private float score;
    private String type;
    private String poiName;
    private String dealName;
    private String userName;
    private String feedback;
    private String feedbackTime;
    private String consumeTime;
    private String showSource;
    private String userId;
    private int source;
    private String dT;
    /**
     * Holds either Date.toString() text, in the default day, month, time, zone and year form, or
     * whatever string createTime or setdT supplied.
     */
    private float accurateScore;
    private boolean hasScore;

    /**
     * Sets dT to the construction time; every other field keeps the Java default of 0, false or
     * null.
     */
    public AppealFeedback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f292e6ed33a77e57a56c2f66257aa356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f292e6ed33a77e57a56c2f66257aa356");
            return;
        }
        dT = new Date().toString();
    }

    /**
     * Same as the no-argument constructor, and also stores feedbackId.
     */
    public AppealFeedback(long feedbackId) {
        if (PatchProxy.isSupport(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "0c3cde93d917f1c52deda863e5cca3ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "0c3cde93d917f1c52deda863e5cca3ce");
            return;
        }
        dT = new Date().toString();
        this.feedbackId = feedbackId;
    }

    /**
     * The arguments follow the field order, with createTime in dT's place. dT is first set to the
     * current time and then replaced, so it ends up exactly as createTime, null included.
     */
    public AppealFeedback(long feedbackId, int poiId, int dealId, int growthLevel, float dealPrice, float score, String type, String poiName,
                          String dealName, String userName, String feedback, String feedbackTime, String consumeTime, String showSource,
                          String userId, int source, String createTime, float accurateScore, boolean hasScore) {
        // Primitives are boxed because the dispatch array holds objects, and hasScore goes in as a
        // Byte; for example, false is passed as Byte 0 and true as Byte 1.
        if (PatchProxy.isSupport(new Object[]{new Long(feedbackId), new Integer(poiId), new Integer(dealId), new Integer(growthLevel), new Float(dealPrice), new Float(score), type, poiName, dealName, userName, feedback, feedbackTime, consumeTime, showSource, userId, new Integer(source), createTime, new Float(accurateScore), new Byte(hasScore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "796d81a01766c5b7323662488b970656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(feedbackId), new Integer(poiId), new Integer(dealId), new Integer(growthLevel), new Float(dealPrice), new Float(score), type, poiName, dealName, userName, feedback, feedbackTime, consumeTime, showSource, userId, new Integer(source), createTime, new Float(accurateScore), new Byte(hasScore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "796d81a01766c5b7323662488b970656");
            return;
        }
        this.dT = new Date().toString();
        this.feedbackId = feedbackId;
        this.poiId = poiId;
        this.dealId = dealId;
        this.growthLevel = growthLevel;
        this.dealPrice = dealPrice;
        this.score = score;
        this.type = type;
        this.poiName = poiName;
        this.dealName = dealName;
        this.userName = userName;
        this.feedback = feedback;
        this.feedbackTime = feedbackTime;
        this.consumeTime = consumeTime;
        this.showSource = showSource;
        this.userId = userId;
        this.source = source;
        this.dT = createTime;
        this.accurateScore = accurateScore;
        this.hasScore = hasScore;
    }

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
     * Unlike the other setters, this one goes through a PatchProxy check; when the check
     * dispatches, the field is not written here.
     */
    public void setFeedbackId(long feedbackId) {
        if (PatchProxy.isSupport(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "875d464f9a4bc890cb3d1a0f5708b017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(feedbackId)}, this, changeQuickRedirect, false, "875d464f9a4bc890cb3d1a0f5708b017");
            return;
        }
        this.feedbackId = feedbackId;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }

    public float getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(float dealPrice) {
        this.dealPrice = dealPrice;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns dT as stored, which setdT may have replaced with any string, null included.
     */
    public String getdT() {
        return dT;
    }

    public void setdT(String dT) {
        this.dT = dT;
    }

    /**
     * Reports only the stored flag, without looking at score or accurateScore.
     */
    public boolean isHasScore() {
        return hasScore;
    }

    public void setHasScore(boolean hasScore) {
        this.hasScore = hasScore;
    }
}
