/*
 * Paid-amount response model with public fields, holding a total item count and a list of payout
 * records.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

/**
 * 已结金额
 */
@NoProGuard
public class PaidAmount {

    //列表项总数
    public int total;
    /**
     * The list size is not tied to total; money is a double, and the other item values are
     * strings.
     */
    public List<ListItem> list;

    @NoProGuard
    public static class ListItem {
        public String bankAcct;
        public String bankCard;
        public String comment;
        //状态
        public String status;
        //打款时间
        public String payTime;
        //打款类型
        public String payType;
        //打款金额
        public double money;
    }
}
