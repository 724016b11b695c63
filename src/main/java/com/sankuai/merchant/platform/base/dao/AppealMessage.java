/*
 * Room entity for one row of the APPEAL_MESSAGE table, keyed by FEEDBACK_ID and built from boxed
 * fields so non-key columns can hold null. Room creates rows through the 24-argument constructor,
 * because the other two are marked @Ignore. It then fills accurateScore and hasScore, which that
 * constructor lacks, through their setters or public fields. The getters return fields as stored
 * except for those two, which substitute defaults when the value is null. AppealMessageDao reads
 * and writes these objects by feedback id, user id or in bulk.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "APPEAL_MESSAGE")
public class AppealMessage {

    @PrimaryKey
    @ColumnInfo(name = "FEEDBACK_ID")
    public Long feedbackId;

    @ColumnInfo(name = "POI_ID")
    public Integer poiId;

    @ColumnInfo(name = "DEAL_ID")
    public Integer dealId;

    @ColumnInfo(name = "GROWTH_LEVEL")
    public Integer growthLevel;

    @ColumnInfo(name = "DEAL_PRICE")
    public Float dealPrice;

    @ColumnInfo(name = "SCORE")
    public Float score;

    /**
     * Missing from the 24-argument constructor, like hasScore, so rows created through that
     * constructor in code leave both null until a setter is called.
     */
    @ColumnInfo(name = "ACCURATE_SCORE")
    public Float accurateScore;

    @ColumnInfo(name = "HAS_SCORE")
    public Integer hasScore;

    @ColumnInfo(name = "TYPE")
    public String type;

    @ColumnInfo(name = "POI_NAME")
    public String poiName;

    @ColumnInfo(name = "DEAL_NAME")
    public String dealName;

    @ColumnInfo(name = "USER_NAME")
    public String userName;

    @ColumnInfo(name = "FEEDBACK")
    public String feedback;

    @ColumnInfo(name = "FEEDBACK_TIME")
    public String feedbackTime;

    @ColumnInfo(name = "CONSUME_TIME")
    public String consumeTime;

    @ColumnInfo(name = "SHOW_SOURCE")
    public String showSource;

    @ColumnInfo(name = "USER_ID")
    public String userId;

    @ColumnInfo(name = "APPEAL_SOURCE")
    public Integer appealSource;

    /**
     * Stored as text and used by getAppealByUserId for descending order, so ordering is by
     * characters, not numbers: "9" comes before "10".
     */
    @ColumnInfo(name = "DT")
    public String dT;

    @ColumnInfo(name = "APPEAL_ID")
    public Integer appealId;

    @ColumnInfo(name = "TYPE_ID")
    public Integer typeId;

    @ColumnInfo(name = "APPEAL_TEXT")
    public String appealText;

    @ColumnInfo(name = "TYPE_NAME")
    public String typeName;

    @ColumnInfo(name = "ADD_TIME")
    public String addTime;

    /**
     * Kept as a single String column; nothing in the entity splits or joins the URLs it holds.
     */
    @ColumnInfo(name = "APPEAL_PIC_URLS")
    public String appealPicUrls;

    @ColumnInfo(name = "THUMB_URL")
    public String thumbUrl;

    /**
     * Ignored by Room; a message with only feedbackId set is enough for AppealMessageDao.delete,
     * which matches rows by primary key.
     */
    @Ignore
    public AppealMessage(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Ignored by Room; leaves every field null, including the primary key, which must be set
     * before inserting.
     */
    @Ignore
    public AppealMessage() {
    }

    /**
     * The constructor Room uses when reading rows; it matches columns to parameters by name, so
     * renaming a parameter away from its field name breaks that mapping.
     */
    public AppealMessage(Long feedbackId, Integer poiId, Integer dealId, Integer growthLevel, Float dealPrice, Float score,
                         String type, String poiName, String dealName, String userName, String feedback, String feedbackTime,
                         String consumeTime, String showSource, String userId, Integer appealSource, String dT, Integer appealId,
                         Integer typeId, String appealText, String typeName, String addTime, String appealPicUrls, String thumbUrl) {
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
        this.appealSource = appealSource;
        this.dT = dT;
        this.appealId = appealId;
        this.typeId = typeId;
        this.appealText = appealText;
        this.typeName = typeName;
        this.addTime = addTime;
        this.appealPicUrls = appealPicUrls;
        this.thumbUrl = thumbUrl;
    }


    /**
     * A null ACCURATE_SCORE reads as 0 here, while the field itself stays null, so saving the
     * object again keeps null in the column.
     */
    public Float getAccurateScore() {
        if (accurateScore == null) {
            return 0f;
        }
        return accurateScore;
    }

    public void setAccurateScore(Float accurateScore) {
        this.accurateScore = accurateScore;
    }

    /**
     * A null HAS_SCORE reads as 1, so rows saved without this column are treated as having a score
     * by callers that use the getter.
     */
    public Integer getHasScore() {
        if (hasScore == null) {
            return 1;
        }
        return hasScore;
    }

    public void setHasScore(Integer hasScore) {
        this.hasScore = hasScore;
    }

    /**
     * Accessor pair for the dT field behind the DT column, which drives the ordering of
     * getAppealByUserId.
     */
    public String getDT() {
        return dT;
    }

    public void setDT(String dT) {
        this.dT = dT;
    }


    public Long getFeedbackId() {
        return feedbackId;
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

    public Integer getAppealSource() {
        return appealSource;
    }

    public void setAppealSource(Integer appealSource) {
        this.appealSource = appealSource;
    }

    public Integer getAppealId() {
        return appealId;
    }

    public void setAppealId(Integer appealId) {
        this.appealId = appealId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getAppealText() {
        return appealText;
    }

    public void setAppealText(String appealText) {
        this.appealText = appealText;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAppealPicUrls() {
        return appealPicUrls;
    }

    public void setAppealPicUrls(String appealPicUrls) {
        this.appealPicUrls = appealPicUrls;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
