package com.sankuai.merchant.food.bills.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 历史对账列表里的Item数据对象
 */
@NoProGuard
public class PayDetailItem {

    /**
     * 对账时间
     */
    public String date;

    /**
     * 描述
     */
    public String comment;

    /**
     * 金额
     */
    public float money;

    /**
     * 团购id
     */
    public int dealId;

    /**
     * 团购名称
     */
    public String dealName;

    /**
     * 团购开始时间
     */
    public String startTime;

    /**
     * 团购结束时间
     */
    public String endTime;

    /**
     * 打款状态
     */
    public String status;

    /**
     * 对账期
     */
    public String type;

    /**
     * 打款单
     */
    public int ticketId;

    /**
     * poi id
     */
    public int poiId;

    /**
     * poi name
     */
    public String poiName;
}
