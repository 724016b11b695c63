/*
 * Keeps the current deal, poi and filter choice plus an intent type for comment queries. reset
 * restores deal and poi to 0 and filter to "all", but leaves intentType untouched.
 */
package com.sankuai.merchant.food.network.model.comment;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class DPCommentFilter {
  /**
   * The order differs from MTCommentFilter's array, so an index valid here picks a different
   * filter there; index 0, "all", is the default in both.
   */
  public static final String[] sFiterArrs = { "all", "unreplied", "bad" };

  private long dealId = 0;
  private long poiId = 0;
  private String filter = sFiterArrs[0];

  private int intentType;
  public DPCommentFilter() {

  }

  public int getIntentType() {
    return intentType;
  }


  public void setIntentType(int intentType) {
    this.intentType = intentType;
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

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public void reset() {
    dealId = 0;
    poiId = 0;
    filter = sFiterArrs[0];
  }
}
