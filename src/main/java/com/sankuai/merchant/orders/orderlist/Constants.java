/*
 * Groups four marker annotation types for the order list; none of them declares elements, a
 * retention policy or a target, so applying one attaches a name but holds no values.
 */
package com.sankuai.merchant.orders.orderlist;

import com.meituan.robust.ChangeQuickRedirect;

public class Constants {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("556353ead316c090f76aac67d9b0dcb6");
    }

    /**
     * 订单尾部状态
     */
    public @interface FooterStateType {
    }

    /**
     * 请求数据状态
     */
    public @interface RequestStateType {
    }

    /**
     * 新旧订单类型
     */
    public @interface NewOrderType {
    }

    /**
     * 订单类型
     */
    public @interface OrderType {
    }
}
