/*
 * Holds the review fields shared by DPCommentDetail and MTCommentDetail, which add nothing of
 * their own, so both sources parse into the same shape. Gson fills fields by name, except where
 * @SerializedName maps a differently spelled JSON key. Times and the deal price stay unparsed
 * strings. As a Serializable class with no declared serialVersionUID, its stream version is
 * computed from the class shape, so adding or removing fields stops previously serialized
 * instances from being read back.
 */
package com.sankuai.merchant.food.network.model.comment;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

/**
 * 基础评价数据结构
 */
@NoProGuard
public class BaseCommentDetail implements Serializable {

  /**
   * Stored as a double, so fractional scores survive parsing.
   */
  private double score;
  /**
   * The JSON key is all-lowercase "bizreply"; renaming the Java field is harmless, but changing
   * this annotation value detaches it from the response.
   */
  @SerializedName(value = "bizreply")
  private String bizReply;
  private String dealTitle;
  private String poiName;
  private String consumeTime;
  private String username;
  private String type;
  private String feedbackTime;
  private String dealPrice;
  /**
   * Reads the JSON key "growthlevel" into userLevel, so the getter name and the wire key differ.
   */
  @SerializedName(value = "growthlevel")
  private int userLevel;
  private String comment;
  private int appealEntryCode;
  private int likeCount;
  /**
   * Gson leaves this null when the key is missing, so callers must check before iterating.
   */
  private List<String> picInfo;
  private String showSource;

  public int getLikeCount() {
    return likeCount;
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  public List<String> getPicInfo() {
    return picInfo;
  }

  public void setPicInfo(List<String> picInfo) {
    this.picInfo = picInfo;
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
