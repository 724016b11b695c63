/*
 * Carries one batch of order data: notice orders, to-do orders, a separate to-do count, the next
 * polling interval and a last update time. Each accessor reads or writes its field directly,
 * except setLastUpdateTime, which passes through a PatchProxy check first.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OrderModelV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(8322056274689214336L);
    }

    public long lastUpdateTime;
    public int nextPollingInterval;
    public List<NoticeOrderModel> noticeOrders;
    public int todoOrderCnt;
    public List<TodoOrderModel> todoOrders;

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public int getNextPollingInterval() {
        return this.nextPollingInterval;
    }

    public List<NoticeOrderModel> getNoticeOrders() {
        return this.noticeOrders;
    }

    public int getTodoOrderCnt() {
        return this.todoOrderCnt;
    }

    public List<TodoOrderModel> getTodoOrders() {
        return this.todoOrders;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        // The long is boxed into an Object array for the patch check. If a replacement exists, it
        // receives the value and the field is not assigned here.
        if (PatchProxy.isSupport(new Object[]{new Long(lastUpdateTime)}, this, changeQuickRedirect, 14138905)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastUpdateTime)}, this, changeQuickRedirect, 14138905);
        } else {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    public void setNextPollingInterval(int nextPollingInterval) {
        this.nextPollingInterval = nextPollingInterval;
    }

    public void setNoticeOrders(List<NoticeOrderModel> noticeOrders) {
        this.noticeOrders = noticeOrders;
    }

    public void setTodoOrderCnt(int todoOrderCnt) {
        this.todoOrderCnt = todoOrderCnt;
    }

    public void setTodoOrders(List<TodoOrderModel> todoOrders) {
        this.todoOrders = todoOrders;
    }
}
