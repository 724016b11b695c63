/*
 * Keeps deal, poi, type, label and reply-status choices for comment queries, with type and
 * replyStatus both starting at "all". It is Serializable, so a whole filter can be passed or saved
 * intact.
 */
package com.sankuai.merchant.food.network.model.comment;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

@NoProGuard
public class MTCommentFilter implements Serializable {

  /**
   * Here "bad" sits at index 1 and "unreplied" at 2, swapped relative to DPCommentFilter.
   */
  public static final String[] sFiterArrs = { "all", "bad", "unreplied" };

  private long dealId = 0;
  private long poiId = 0;
  private String type = sFiterArrs[0];
  private String label;
  private String replyStatus = sFiterArrs[0];

  public MTCommentFilter() {

  }

  public long getDealId() {
    return dealId;
  }

  public void setDealId(long dealId) {
    this.dealId = dealId;
  }

  public long getPoiId() {
    return poiId;
  }

  public void setPoiId(long poiId) {
    this.poiId = poiId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getReplyStatus() {
    return replyStatus;
  }

  public void setReplyStatus(String replyStatus) {
    this.replyStatus = replyStatus;
  }

  /**
   * Clears only type, label and replyStatus; dealId and poiId keep their values, the opposite of
   * DPCommentFilter.reset.
   */
  public void reset() {
    type = sFiterArrs[0];
    label = null;
    replyStatus = sFiterArrs[0];
  }
}
