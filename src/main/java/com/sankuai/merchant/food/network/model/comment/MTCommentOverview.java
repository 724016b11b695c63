/*
 * Models a Gson-parsed comment summary: a poi id, a multi flag, a score kept as a string, poi and
 * online-deal counts, a nested FeedbackNum block of counters, and lists of pois and deals. Several
 * fields carry @SerializedName because their JSON keys differ from the Java names in case or
 * plurality. Nothing is computed here, so lists and nested objects stay null whenever the response
 * omits them.
 */
package com.sankuai.merchant.food.network.model.comment;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.merchant.food.homepage.data.City;

import java.util.List;

@NoProGuard
public class MTCommentOverview {
  @SerializedName(value = "poiid")
  private long poiId;
  /**
   * With no annotation, this field reads the JSON key "isMulti" exactly; Gson does not go through
   * setMulti.
   */
  private boolean isMulti;
  private String score;
  private int poiNum;
  private int onlineDealNum;
  /**
   * The plural key "feedbackNums" fills a single FeedbackNum object, whose own int field of the
   * same name is a separate counter.
   */
  @SerializedName(value = "feedbackNums")
  private FeedbackNum feedbackNum;
  /**
   * Each element of "pois" is parsed as a City.
   */
  @SerializedName(value = "pois")
  private List<City> poiList;
  @SerializedName(value = "deals")
  private List<Deals> dealList;

  public long getPoiId() {
    return poiId;
  }

  public void setPoiId(long poiId) {
    this.poiId = poiId;
  }

  public String getScore() {
    return score;
  }

  public void setScore(String score) {
    this.score = score;
  }

  public boolean isMulti() {
    return isMulti;
  }

  public void setMulti(boolean isMulti) {
    this.isMulti = isMulti;
  }

  public int getPoiNum() {
    return poiNum;
  }

  public void setPoiNum(int poiNum) {
    this.poiNum = poiNum;
  }

  public int getOnlineDealNum() {
    return onlineDealNum;
  }

  public void setOnlineDealNum(int onlineDealNum) {
    this.onlineDealNum = onlineDealNum;
  }

  public FeedbackNum getFeedbackNum() {
    return feedbackNum;
  }

  public void setFeedbackNum(FeedbackNum feedbackNum) {
    this.feedbackNum = feedbackNum;
  }

  public List<City> getPoiList() {
    return poiList;
  }

  public void setPoiList(List<City> poiList) {
    this.poiList = poiList;
  }

  public List<Deals> getDealList() {
    return dealList;
  }

  public void setDealList(List<Deals> dealList) {
    this.dealList = dealList;
  }

  public static class FeedbackNum {
    private int goodNum;
    private int badNum;
    /**
     * Gson keys are case-sensitive, so "unreadNum" would not reach unReadNum without this mapping;
     * the same holds for unRepliedNum below.
     */
    @SerializedName(value = "unreadNum")
    private int unReadNum;
    private int repliedNum;
    private int feedbackNum;
    @SerializedName(value = "unrepliedNum")
    private int unRepliedNum;

    public int getGoodNum() {
      return goodNum;
    }

    public void setGoodNum(int goodNum) {
      this.goodNum = goodNum;
    }

    public int getBadNum() {
      return badNum;
    }

    public void setBadNum(int badNum) {
      this.badNum = badNum;
    }

    public int getUnReadNum() {
      return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
      this.unReadNum = unReadNum;
    }

    public int getRepliedNum() {
      return repliedNum;
    }

    public void setRepliedNum(int repliedNum) {
      this.repliedNum = repliedNum;
    }

    public int getFeedbackNum() {
      return feedbackNum;
    }

    public void setFeedbackNum(int feedbackNum) {
      this.feedbackNum = feedbackNum;
    }

    public int getUnRepliedNum() {
      return unRepliedNum;
    }

    public void setUnRepliedNum(int unRepliedNum) {
      this.unRepliedNum = unRepliedNum;
    }
  }

  public static class Deals {
    /**
     * This is an int id, while both comment filters store dealId as a long, so passing it into
     * them widens without loss.
     */
    private int dealId;
    private String dealName;

    public int getDealId() {
      return dealId;
    }

    public void setDealId(int dealId) {
      this.dealId = dealId;
    }

    public String getDealName() {
      return dealName;
    }

    public void setDealName(String dealName) {
      this.dealName = dealName;
    }

    @Override
    public String toString() {
      // Lets a list of Deals be shown wherever toString supplies the label; returns null when
      // dealName was never set.
      return getDealName();
    }
  }

}
