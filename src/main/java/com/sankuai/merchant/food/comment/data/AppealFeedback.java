/*
 * Describes one feedback under appeal. AppealDraftInfo nests it, and AppealFeedbackDao stores it
 * in the APPEAL_FEEDBACK table. Every field is a boxed type, so an unset value stays null and the
 * DAO writes it as SQL NULL rather than zero.
 */
package com.sankuai.merchant.food.comment.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class AppealFeedback {
    /**
     * This is the row key. After an insert, the DAO writes the database row id back into it.
     */
    private Long feedbackId;
    private Integer poiId;
    private Integer dealId;
    private Integer growthLevel;
    private Float dealPrice;
    private Float score;
    private String type;
    private String poiName;
    private String dealName;
    private String userName;
    private String feedback;
    private String feedbackTime;
    private String consumeTime;
    private String showSource;
    private String userId;
    /**
     * This is stored in the APPEAL_SOURCE column, under the DAO property name appealSource.
     */
    private Integer source;

    public AppealFeedback() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public AppealFeedback(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * The parameter order matches column indexes 0 to 15, and the DAO's readEntity passes values
     * in exactly this order. Reordering the parameters would silently swap fields of the same
     * type.
     */
    public AppealFeedback(Long feedbackId, Integer poiId, Integer dealId, Integer growthLevel, Float dealPrice, Float score, String type, String poiName, String dealName, String userName, String feedback, String feedbackTime, String consumeTime, String showSource, String userId, Integer source) {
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
    }

    public Long getFeedbackId() {
        return feedbackId;
    }

    /**
     * Returns -1 when the id is null. Otherwise intValue keeps only the low 32 bits, so
     * 4294967297L gives 1.
     */
    public int getFeedbackIdInt() {
        return feedbackId == null ? -1 : feedbackId.intValue();
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public Integer getPoiId() {
        return poiId;
    }

    public void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public Integer getDealId() {
        return dealId;
    }

    public void setDealId(Integer dealId) {
        this.dealId = dealId;
    }

    public Integer getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthLevel(Integer growthLevel) {
        this.growthLevel = growthLevel;
    }

    public Float getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(Float dealPrice) {
        this.dealPrice = dealPrice;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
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

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
