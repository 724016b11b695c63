/*
 * Holds the ticket list that getPayList returns inside its ApiResponse.
 */
package com.sankuai.merchant.food.bills.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

/**
 * 对账历史列表容器
 */
@NoProGuard
public class PayListContainer {

    public List<PayDetailItem> ticketList;
}
