/*
 * Holds what the server returns after an order operation: an order entry plus an int prompt type
 * and prompt text, each reached through a plain getter and setter.
 */
package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class OperateResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 订单信息
     */
    private OrderModel.ItemsEntity order;

    /**
     * 提示类型
     */
    private int respType;

    /**
     * 提示信息
     */
    private String respContent;

    static {
        b.a("15410bb25f6417853eef18927834fd2e");
    }

    /**
     * Returns null until setOrder is called or the field is filled in; no default entry is
     * created.
     */
    public OrderModel.ItemsEntity getOrder() {
        return order;
    }

    public void setOrder(OrderModel.ItemsEntity order) {
        this.order = order;
    }

    public int getRespType() {
        return respType;
    }

    public void setRespType(int respType) {
        this.respType = respType;
    }

    public String getRespContent() {
        return respContent;
    }

    public void setRespContent(String respContent) {
        this.respContent = respContent;
    }
}
