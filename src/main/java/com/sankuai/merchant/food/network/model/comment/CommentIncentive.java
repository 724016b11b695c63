/*
 * Holds a show flag and two URL strings read from JSON by Gson.
 */
package com.sankuai.merchant.food.network.model.comment;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

@NoProGuard
public class CommentIncentive implements Serializable {

  /**
   * Mapped from the lowercase key "isshow"; Gson sets the field directly, so the setShow setter
   * name plays no part in parsing.
   */
  @SerializedName(value = "isshow")
  private boolean isShow;
  private String mtUrl;
  private String dpUrl;

  public boolean isShow() {
    return isShow;
  }

  public void setShow(boolean isShow) {
    this.isShow = isShow;
  }

  public String getMtUrl() {
    return mtUrl;
  }

  public void setMtUrl(String mtUrl) {
    this.mtUrl = mtUrl;
  }

  public String getDpUrl() {
    return dpUrl;
  }

  public void setDpUrl(String dpUrl) {
    this.dpUrl = dpUrl;
  }
}
