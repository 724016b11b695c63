/*
 * Sends order monitoring events, one manual monitor event per order. Each event carries the order
 * id, biz id, type, status, poi id and the caller's channel tag, is enriched with context data,
 * and is then handed to the monitor manager. The batch method only loops over the list and reuses
 * the single-order path, so the enabled and null checks run once per order.
 */
package com.sankuai.merchant.orders.orderlist;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.EventEnricher;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ManualMonitorEvent;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.List;

/**
 * 订单监控信息上报
 */
public class OrderMonitorReporter {
    // Robust patch placeholder
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ce070f626ae4a3d29d1b346b7c42ac0b");
    }

    /**
     * 上报单个订单监控
     *
     * @param context 上下文
     * @param order   订单实体
     * @param channel 上报渠道
     */
    public static void reportOrder(Context context, OrderModel.ItemsEntity order, String channel) {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{context, order, channel}, null, changeQuickRedirect, true, "47668eeed6b62ad24728185b84ff3d40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, order, channel}, null, changeQuickRedirect, true, "47668eeed6b62ad24728185b84ff3d40");
            // An installed redirect replaces the whole method, and returning here keeps the event
            // from also being built.
            return;
        }
        // Nothing is sent while monitoring is switched off, and a null order is skipped so its
        // getters are never called.
        if (!MonitorManager.getInstance().isEnabled() || order == null) {
            return;
        }

        ManualMonitorEvent event = new ManualMonitorEvent();
        event.addExtra("orderId", order.getOrderId())
                .addExtra("bizId", order.getBizId())
                .addExtra("orderType", order.getOrderType())
                .addExtra("status", order.getStatusId())
                .addExtra("orderPoiId", order.getPoiId())
                .addExtra("channel", channel);

        // Enrichment runs before the event is started, so the started event already holds the
        // context fields.
        EventEnricher.enrich(context, event);
        MonitorManager.getInstance().onEventStart(event);
    }

    /**
     * 批量上报订单监控
     *
     * @param context 上下文
     * @param orders  订单列表
     * @param channel 上报渠道
     */
    public static void reportOrders(Context context, List<OrderModel.ItemsEntity> orders, String channel) {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{context, orders, channel}, null, changeQuickRedirect, true, "4676129916820fc12550b1f32cd235e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orders, channel}, null, changeQuickRedirect, true, "4676129916820fc12550b1f32cd235e1");
            return;
        }
        // An empty list returns before the loop, and null entries inside the list are dropped by
        // the per-order check.
        if (ListUtils.isListEmpty(orders)) {
            return;
        }

        for (OrderModel.ItemsEntity order : orders) {
            reportOrder(context, order, channel);
        }
    }
}
