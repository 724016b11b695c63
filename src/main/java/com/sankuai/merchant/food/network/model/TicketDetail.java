/*
 * Holds one bill's detail as public fields that deserialization or callers fill directly, with no
 * accessors or checks. Times are kept as unparsed strings and amounts as floats. The payment steps
 * are a list of PayProgress entries of three strings each.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

/**
 * 票管理详情
 */
@NoProGuard
public class TicketDetail {

  public int dealid;
  public String title;
  public int type;
  public int poiid;
  public String poiName;
  public String startTime;
  public String endTime;
  public float money;
  public float totalDues;
  public float totalPayed;
  public float totalAdjust;
  public float realPayed;
  public String payTime;
  public String payType;
  public String bankAcct;
  public String bankCard;
  public String status;
  public String comment;
  public List<PayProgress> processlist;
  /** 1 when the bill was paid into the wallet (see walletUrl), 0 for a bank account. */
  public int isWalletPay;
  public String walletUrl;

  @NoProGuard
  public static class PayProgress {
    public String progress;
    public String progressTime;
    public String progressStatus;
  }
}
