/*
 * Holds two new-comment counts read by Gson from the lowercase keys "mtcount" and "dpcount"; a
 * missing key leaves its count at 0.
 */
package com.sankuai.merchant.food.network.model.comment;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class NewCommentCount {

  @SerializedName(value = "mtcount")
  private int mtCount;
  @SerializedName(value = "dpcount")
  private int dpCount;

  public int getMtCount() {
    return mtCount;
  }

  public void setMtCount(int mtCount) {
    this.mtCount = mtCount;
  }

  public int getDpCount() {
    return dpCount;
  }

  public void setDpCount(int dpCount) {
    this.dpCount = dpCount;
  }
}
