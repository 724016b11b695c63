/*
 * Pairs a close flag with a long close time in a mutable holder; unlike most sibling models it
 * does not implement Serializable.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class StripeSaveModel {
  private boolean isClose;
  private long closeTime;

  public boolean isClose() {
    return isClose;
  }

  public void setIsClose(boolean isClose) {
    this.isClose = isClose;
  }

  public long getCloseTime() {
    return closeTime;
  }

  public void setCloseTime(long closeTime) {
    this.closeTime = closeTime;
  }

}
