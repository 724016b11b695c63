/*
 * Wraps one public float profit value in a Serializable holder.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

@NoProGuard
public class TodayProfitInfo implements Serializable {
  public float profit;
}
